package com.pelneren.moss.business.wallet.api

import android.os.Parcelable
import com.pelneren.moss.common.model.event.EventModel
import kotlinx.parcelize.Parcelize

/**
 * How the subscribe page opens: the tab to start on ([tabId], else a plan of [productType]), the
 * [requestCode] and [extra] handed back in [SubscribeResult], and the page's [event]. -1 means unset.
 */
@Parcelize
data class SubscribeParam(
    val requestCode: Int = -1,
    val tabId: Int = -1,
    val productType: Int = -1,
    val pageType: Int = -1,
    val event: EventModel? = null,
    val autoShow: Boolean = false,
    val isClearTask: Boolean = false,
    val extra: Parcelable? = null,
) : Parcelable {
    companion object {
        /** Product type of the credit packs. */
        const val PRODUCT_TYPE_CREDITS = 2
    }
}

/** The subscribe page's result: whether the purchase went through. */
@Parcelize
data class SubscribeResult(val requestCode: Int, val success: Boolean, val extra: Parcelable? = null) : Parcelable
