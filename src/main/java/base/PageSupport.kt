package base

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.ui.dialog.LoadingDialog

/** Shows the loading indicator while [vm]'s load state is a [LoadingState], for this view. */
internal fun Fragment.showLoadStates(vm: ViewModelBase?) {
    vm ?: return
    var loading: LoadingDialog? = null
    vm.loadState.observe(viewLifecycleOwner) { state ->
        if (state is LoadingState) {
            if (loading == null) loading = LoadingDialog.show(childFragmentManager, state.text, state.cancelable)
        } else {
            loading?.hide()
            loading = null
        }
    }
}

/**
 * Hands the fragment to its event provider, event-model owner and dialog host (what it
 * implements of them), as the base pages do on attach and base screens for the pages they hold.
 */
internal fun Fragment.bindPageDelegates() {
    (this as? event.EventProvider<*>)?.initEventModel(this)
    (this as? tracking.EventProvider<*>)?.initEventModel(this)
    (this as? tracking.EventModelOwner<*>)?.initEventModel(this)
    (this as? dialoghost.DownloadDialogHost)?.let { host -> with(host) { this@bindPageDelegates.bindFragment() } }
}
