package feed.home

import androidx.fragment.app.Fragment
import com.pelneren.moss.business.feed.api.VideoFeedConfig
import videofeed.VideoFeedFragment
import diffitem.DiffItem
import tabpager.TabPagerAdapter
import feed.home.HomeTabAdapter.Tab

/**
 * Adapter for the home tab fragment.
 */
class HomeTabAdapter(private val fragment: HomeFeedFragment, override var data: List<Tab>): TabPagerAdapter<Tab>(fragment, data) {

    /** The tabs shown; setting it replaces [data] (call notifyDataSetChanged after). */
    var tabs: List<Tab>
        get() = data
        set(value) { data = value }

    /**
     * Create fragment for page [position].
     */
    override fun createFragment(position: Int): Fragment {
        return VideoFeedFragment.newInstance(
            VideoFeedConfig(type = 1, feedTabId = data[position].tabId)
        )
    }

    /**
     * Model for the tabs.
     */
    class Tab(val tabId: String,
              val tabName: String,
              val badgeCount: Int? = null) : DiffItem {

        /**
         * Tabs with equal tabId get equal ids. Since hashCode is 32-bit, different tabIds can
         * still collide.
         */
        override fun getId(): Long {
            return tabId.hashCode().toLong()
        }
    }
}
