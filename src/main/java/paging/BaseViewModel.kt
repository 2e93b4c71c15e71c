package paging

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import base.FinishState
import base.ViewModelBase
import com.drakeet.multitype.MultiTypeAdapter
import diff.DiffItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import state.ViewState
import state.ViewStateImpl

/**
 * A view model of a paged list: [loadDataAsync] loads a page, [convertToSelections] turns it into
 * list items, and the items go to the adapter of [getItems]. [state] follows the loads: empty when
 * a load leaves no items, error when it fails with none, finished otherwise.
 */
abstract class BaseViewModel : ViewModelBase() {
    open var state: ViewState = ViewStateImpl()

    private val items = MultiTypeAdapter()
    private var loadJob: Job? = null

    fun stateLiveData(): ViewState = state

    fun getItems(): MultiTypeAdapter = items

    abstract suspend fun convertToSelections(pageData: LoadResult, loadType: LoadType): List<DiffItem>

    abstract suspend fun loadDataAsync(loadType: LoadType, byDispatch: Boolean, extra: Bundle?): LoadResult

    /** Loads the page of [loadType] (a running load is cancelled first) and shows it. */
    fun load(loadType: LoadType, byDispatch: Boolean = false, extra: Bundle? = null) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = try {
                loadDataAsync(loadType, byDispatch, extra)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.error(TAG) { "load $loadType failed: $e" }
                LoadResult(false)
            }
            val page = if (result.success) convertToSelections(result, loadType) else emptyList()
            val list = if (loadType is Refresh) page else items.items + page
            items.items = list
            items.notifyDataSetChanged()
            state.value = when {
                list.isNotEmpty() -> FinishState()
                result.success -> EmptyState()
                else -> ErrorState()
            }
        }
    }

    companion object {
        private const val TAG = "BaseViewModel"
    }
}

/** Reloads the list from its first page; [clear] empties the shown list first. */
fun BaseViewModel.resetPage(clear: Boolean, byDispatch: Boolean) {
    if (clear) {
        getItems().items = emptyList()
        getItems().notifyDataSetChanged()
    }
    load(Refresh, byDispatch)
}
