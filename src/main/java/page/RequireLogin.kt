package page

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.ui.context.LoginConfig
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost

/**
 * The login gate of a page: the nearest dialog host among [fragment], its parents and its
 * activity (a fresh delegate bound to [fragment] when none is) checks the login for [pageId];
 * [callback] gets true for a signed-in user or the login page's result.
 */
fun requireLogin(fragment: Fragment, pageId: String, callback: (Boolean) -> Unit) {
    val host = generateSequence(fragment) { it.parentFragment }.firstOrNull { it is DownloadDialogHost } as? DownloadDialogHost
        ?: fragment.activity as? DownloadDialogHost
        ?: DialogDelegate().also { delegate -> with(delegate) { fragment.bindFragment() } }
    host.checkLogin(LoginConfig(enterFrom = pageId), pageId, callback)
}
