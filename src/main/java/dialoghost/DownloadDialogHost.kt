package dialoghost

import android.content.Context
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import com.pelneren.moss.common.ui.dialog.BaseDialog
import com.pelneren.moss.common.ui.dialog.CommonDialog
import webcontainer.WebContainer

/**
 * Something that hosts dialogs and the login gate: pages and screens implement it themselves or
 * by delegation to [DialogDelegate]. Both member sets (page names and container names) are one
 * interface; each pair defaults to the other, so an implementer overrides one name of each pair.
 * The plain binds do nothing on a host that implements the interface itself (it is its own host).
 */
interface DownloadDialogHost {
    fun bindHostFragment(lifecycleOwner: BaseFragment) {
        lifecycleOwner.bindFragment()
    }

    fun Fragment.bindFragment() {
        (this as? BaseFragment)?.let { bindHostFragment(it) }
    }

    fun bindHostActivity(activity: BaseActivity) {
        activity.bindActivity()
    }

    fun BaseActivity.bindActivity() {
        bindHostActivity(this)
    }

    fun bindHostDialog(callback: BaseDialog) {}

    fun CommonDialog.bindDialogHost() {}

    fun WebContainer.bindWebContainer() {}

    /** Binds the host to the current screen when nothing is bound yet. */
    fun bindLoginHost() {}

    /** Called by a page once its view exists: binds the host to that page. */
    fun attachListener() = bindLoginHost()

    fun hostContext(): Context = getHostContext()

    fun getHostContext(): Context = hostContext()

    /**
     * Runs [action] with true for a signed-in user; otherwise opens the login page and runs it
     * with the login result.
     */
    fun checkLogin(config: LoginConfig?, pageId: String?, action: (Boolean) -> Unit) {
        requestLogin(config, pageId, action)
    }

    fun requestLogin(loginConfig: LoginConfig?, requestId: String?, action: (isLogin: Boolean) -> Unit) {
        checkLogin(loginConfig, requestId, action)
    }
}
