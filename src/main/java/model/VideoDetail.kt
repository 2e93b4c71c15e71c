package model

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.video.FeedItemBean

/**
 * Detail of a generated video (or of a batch: its items).
 */
data class VideoDetail(
    @SerializedName("id") val id: String? = null,
    @SerializedName("batchID") val batchId: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("scene") val scene: String? = null,
    @SerializedName("isBookmarked") val isBookmarked: Boolean? = null,
    @SerializedName("items") val items: List<FeedItemBean>? = null,
)
