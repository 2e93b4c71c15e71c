package com.pelneren.moss.business.feed.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What one feed page shows: the feed [type] and the home tab whose templates it lists.
 */
@Parcelize
data class VideoFeedConfig(val type: Int, val feedTabId: String) : Parcelable
