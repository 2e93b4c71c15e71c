package delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import feed.home.HomeFeedFragment
import feed.home.HomeFeedViewModel
import listadapter.FeedListAdapter

/** Owner of the feed list adapter shown on the home page. */
interface FeedAdapterOwner {
    fun bindFeedAdapter(fragment: HomeFeedFragment, adapter: FeedListAdapter)
}

/** Keeps the feed adapter bound to the home page while the page's view lives. */
class FeedAdapterDelegate : FeedAdapterOwner {
    var feedAdapter: FeedListAdapter? = null
        private set

    override fun bindFeedAdapter(fragment: HomeFeedFragment, adapter: FeedListAdapter) {
        feedAdapter = adapter
        fragment.currentLifecycle().addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && feedAdapter === adapter) feedAdapter = null
        })
    }
}

/** The object hosting the home page. */
interface HomeFeedHost {
    fun attachHomeHost(fragment: HomeFeedFragment)
}

/** Holds the attached home page until it is destroyed. */
class HomeFeedHostDelegate : HomeFeedHost {
    var homeFragment: HomeFeedFragment? = null
        private set

    override fun attachHomeHost(fragment: HomeFeedFragment) {
        homeFragment = fragment
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && homeFragment === fragment) homeFragment = null
        })
    }
}

/** Watches the home page's lifecycle. */
interface HomeFragmentObserver {
    fun observeHomeFragment(fragment: HomeFeedFragment)
}

/**
 * Reloads the home data (login, membership, credit tip, equity) each time the page comes back to
 * the front, e.g. after the login or subscribe page closed. The first resume is skipped: the page
 * loads its data when its views are set up.
 */
class HomeFragmentObserverDelegate : HomeFragmentObserver {
    override fun observeHomeFragment(fragment: HomeFeedFragment) {
        var resumedOnce = false
        fragment.currentLifecycle().addObserver(LifecycleEventObserver { _, event ->
            if (event != Lifecycle.Event.ON_RESUME) return@LifecycleEventObserver
            if (resumedOnce) ViewModelProvider(fragment)[HomeFeedViewModel::class.java].loadHomeData()
            resumedOnce = true
        })
    }
}

/** The view's lifecycle while the fragment has a view (so observers end with it), else the fragment's. */
private fun HomeFeedFragment.currentLifecycle(): Lifecycle =
    (if (view != null) viewLifecycleOwner else this as LifecycleOwner).lifecycle
