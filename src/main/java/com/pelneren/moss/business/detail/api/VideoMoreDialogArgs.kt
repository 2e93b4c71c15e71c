package com.pelneren.moss.business.detail.api

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.FeedItemBean
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the video download dialog: the items to save, whether they come from a multi
 * selection, and whether the caller lets the watermark be removed for other users' items.
 */
@Parcelize
data class VideoMoreDialogArgs(
    val feedItems: List<FeedItemBean>,
    val isSelectionMode: Boolean = false,
    val canRemoveWatermark: Boolean = false,
) : Parcelable
