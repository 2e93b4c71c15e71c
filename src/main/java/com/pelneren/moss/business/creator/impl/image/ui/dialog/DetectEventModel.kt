package com.pelneren.moss.business.creator.impl.image.ui.dialog

import android.os.Parcelable
import creation.CreateType
import kotlinx.parcelize.Parcelize

/**
 * Event fields of the detection tips dialog: the create type it serves and the page it shows on.
 */
@Parcelize
data class DetectEventModel(
    val scene: CreateType?,
    val pageName: String,
) : Parcelable
