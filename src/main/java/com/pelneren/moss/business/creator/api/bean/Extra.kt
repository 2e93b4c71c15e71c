package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Native-side extras of a create request, passed to the create page beside its init param.
 * @param pendingReferImage the reference image the page fills in once it is ready
 * @param activityTag the campaign that led to the creator
 * @param modelSelected the model a deep link asks for
 * @param nativeToken the model tokens handed to the page
 */
@Parcelize
data class Extra(
    var pendingReferImage: PendingReferImage? = null,
    val sourceId: String? = null,
    val sourceType: String? = null,
    val activityTag: String? = null,
    val modelSelected: String? = null,
    val nativeToken: String? = null,
) : Parcelable {
    val modelId: String? get() = modelSelected
}
