/*
 * A list page of template rows. onCreate gives the ViewModel the tab id and registers the row
 * binder. onViewCreated creates the RecyclerView and shows each list of rows the ViewModel
 * publishes, starting a load only when no rows exist yet. A template click builds a template deep
 * link with the video id and opens it through the router.
 */
package feedlist

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.home.TemplateCallback
import feed.home.TemplateCateBinder
import feed.home.TemplateItemBinder
import impression.ImpressionManager
import listadapter.FeedListAdapter
import router.DeepLinkRouter
import service.ServiceLocator

/**
 * A vertical list of template rows ([TemplateCateBinder]) loaded by [viewModel] for
 * [feedTabId]; a template click opens that template through the deep-link router.
 */
open class FeedListFragment : Fragment(), TemplateCallback {

    /**
     * Scoped to this fragment, so its rows survive the fragment's view being destroyed and created
     * again.
     */
    val viewModel: FeedListViewModel by viewModels()

    val adapter = FeedListAdapter()

    /**
     * Lazy, so the first use in onCreate creates it. It reports impressions for this page.
     */
    private val impressionManager by lazy { ImpressionManager(this) }

    /** The home tab whose templates this list shows. */
    open val feedTabId: String get() = ""

    /** Event parameters put into every template of the list. */
    open val eventParams: Map<String, Any?> get() = mapOf("tab_id" to feedTabId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any refreshFeed, because the load reads the tab id from the
        // ViewModel. Subclasses supply it by overriding feedTabId.
        viewModel.feedTabId = feedTabId
        // The fragment itself is the click callback handed down to the rows.
        adapter.register(
            TemplateCateBinder.TemplateCate::class.java,
            TemplateCateBinder(impressionManager, eventParams, this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The qualifier is needed because inside apply, adapter means the RecyclerView's own
            // property.
            adapter = this@FeedListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so a recreated view observes again and receives the current
        // rows at once.
        viewModel.cates.observe(viewLifecycleOwner) { cates ->
            adapter.items = cates
            // Every delivery rebinds the whole list.
            adapter.notifyDataSetChanged()
        }
        // Loads only when the ViewModel holds no value yet. A recreated view reuses the existing
        // rows instead of fetching again.
        if (viewModel.cates.value == null) viewModel.refreshFeed()
    }

    override fun onItemClick(item: TemplateItemBinder.TemplateItem) {
        // The id is URI-encoded so it stays one query value; for example "a&b" becomes "a%26b".
        ServiceLocator.get(DeepLinkRouter::class.java)
            .open(context, "exampleapp://template?video_id=${Uri.encode(item.videoId)}")
    }
}
