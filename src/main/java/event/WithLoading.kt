package event

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs [block] while [fragment] shows the loading indicator with [txt] ([transparent]: no dim,
 * no card). Callable from any dispatcher: the indicator is shown and hidden on the main thread,
 * [block] runs in the caller's context.
 */
suspend fun <T> withLoading(
    fragment: Fragment,
    txt: String = "",
    transparent: Boolean = false,
    block: suspend () -> T,
): T {
    val loading = withContext(Dispatchers.Main.immediate) {
        if (fragment.isAdded) LoadingDialog.show(fragment.childFragmentManager, txt, transparent = transparent) else null
    }
    try {
        return block()
    } finally {
        withContext(NonCancellable + Dispatchers.Main.immediate) { loading?.hide() }
    }
}
