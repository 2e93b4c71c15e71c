package core

import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import dialoghost.DownloadDialogHost
import event.getEventModel
import tracking.findEventPage

/**
 * Runs [callback] with true for a signed-in user; otherwise the host opens the login page and
 * [callback] gets its result. [enterFrom] is reported as the entry point.
 */
fun DownloadDialogHost.requireLogin(enterFrom: String? = null, callback: (Boolean) -> Unit) =
    checkLogin(LoginConfig(enterFrom = enterFrom), enterFrom, callback)

/**
 * The page name of the screen: its own, else that of its top visible page, else the one in its
 * intent's event model, else the screen's class name.
 */
fun FragmentActivity.pageId(): String {
    (this as? tracking.EventProvider<*>)?.getPageName()?.takeIf { it.isNotEmpty() }?.let { return it }
    supportFragmentManager.fragments.lastOrNull { it.isVisible }?.let { top ->
        findEventPage(top)?.eventName()?.takeIf { it.isNotEmpty() }?.let { return it }
    }
    return intent?.getEventModel()?.pageName?.takeIf { it.isNotEmpty() } ?: javaClass.simpleName
}
