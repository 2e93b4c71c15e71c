package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import creation.CreateType
import kotlinx.parcelize.Parcelize

/**
 * What the image selection sheet is opened for.
 * @param subjectEnabled whether picked images go through subject detection (A2I and S2V)
 */
@Parcelize
data class SelectImageParam(
    val createType: CreateType,
    val multiSelect: Boolean = false,
    val subjectEnabled: Boolean = createType == CreateType.A2I || createType == CreateType.S2V,
) : Parcelable {
    fun isSubjectEnabled(): Boolean = subjectEnabled
}
