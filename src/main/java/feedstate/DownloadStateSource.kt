package feedstate

import com.pelneren.moss.common.bean.video.FeedItemBean

/**
 * What a download page knows of the feed item it saves.
 */
interface DownloadStateSource {
    val feedItem: FeedItemBean

    /** True when the item already carries a video url; otherwise the batch download supplies it. */
    val hasVideoUrl: Boolean
}

class DownloadRepository(override val feedItem: FeedItemBean) : DownloadStateSource {
    override val hasVideoUrl: Boolean
        get() = !feedItem.generateAsset()?.videoUrls()?.url().isNullOrEmpty()
}
