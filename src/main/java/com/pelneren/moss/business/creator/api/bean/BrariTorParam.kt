package com.pelneren.moss.business.creator.api.bean

import com.pelneren.moss.common.model.event.EventModel
import creation.CreateType

/**
 * A subject-detection request for [image].
 * @param isOpenSubject whether the user may choose among the detected subjects
 */
data class BrariTorParam(
    val type: CreateType,
    val image: Image,
    val eventModel: EventModel? = null,
    val isOpenSubject: Boolean = false,
)
