package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import creation.CreateType
import kotlinx.parcelize.Parcelize

/**
 * What a caller asks the creator for.
 * @param templateID the agent template to open (AGENT_TEMPLATE only)
 * @param timelineId the timeline the created work continues
 */
@Parcelize
data class CreatorParam(
    val type: CreateType,
    val image: Image? = null,
    val templateID: String? = null,
    val extra: Extra? = null,
    val timelineId: String? = null,
) : Parcelable {
    val createType: CreateType get() = type
}
