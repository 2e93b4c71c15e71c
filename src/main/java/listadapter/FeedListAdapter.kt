package listadapter

import com.drakeet.multitype.MultiTypeAdapter

/** The adapter of a feed list (FeedListFragment): rows are registered by the feed's host. */
class FeedListAdapter : MultiTypeAdapter()
