package videofeed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.feed.api.VideoFeedConfig
import feedlist.FeedListFragment

/** One home tab's page: the feed list of the tab named by its [VideoFeedConfig]. */
class VideoFeedFragment : FeedListFragment() {

    val config: VideoFeedConfig?
        get() = arguments?.getParcelable(KEY_CONFIG)

    override val feedTabId: String
        get() = config?.feedTabId.orEmpty()

    companion object {
        private const val KEY_CONFIG = "video_feed_config"

        fun newInstance(config: VideoFeedConfig): Fragment =
            VideoFeedFragment().apply { arguments = bundleOf(KEY_CONFIG to config) }
    }
}
