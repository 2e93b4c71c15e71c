package feedlist

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.home.TemplateCateBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The rows of one feed list, loaded from the server for [feedTabId]. */
class FeedListViewModel : ViewModel() {
    var feedTabId: String = ""

    val cates = MutableLiveData<List<TemplateCateBinder.TemplateCate>>()

    val loading = MutableLiveData(false)

    private var loadJob: Job? = null

    /**
     * Loads the feed again (a newer call replaces a running one). [replay] first re-delivers the
     * rows shown now; [isRefresh] clears them before loading, otherwise they stay until the new
     * rows arrive. The ids under [KEY_INSERT_IDS] in [extParams] are put at the top of the feed.
     */
    fun refreshFeed(replay: Boolean = false, isRefresh: Boolean = true, extParams: Bundle = Bundle()) {
        if (replay) cates.value?.let { cates.value = it }
        if (isRefresh) cates.value = emptyList()
        @Suppress("DEPRECATION")
        val insertIds = (extParams.get(KEY_INSERT_IDS) as? Collection<*>)?.map { it.toString() }.orEmpty()
        loadJob?.cancel()
        loading.value = true
        loadJob = viewModelScope.launch {
            val feed = FeedRepository.fetchTemplates(feedTabId, insertIds)
            loading.value = false
            if (feed != null) cates.value = feed.cates.map { it.toTemplateCate() }
        }
    }

    companion object {
        const val KEY_INSERT_IDS = "insert_ids"
    }
}
