/*
 * Every bind overload funnels into one weak reference, so the latest bind wins. checkLogin answers
 * at once for a signed-in user. Otherwise it moves to the main thread and registers a one-off
 * result launcher on the host activity. The login outcome then goes to the action.
 */
package dialoghost

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import account.AccountManager
import base.BaseFragment
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import com.pelneren.moss.common.ui.dialog.BaseDialog
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.activityOf
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger
import util.ActivityStack
import webcontainer.WebContainer

/**
 * The [DownloadDialogHost] pages delegate to. It remembers what it was bound to (page, screen,
 * dialog or web container) and uses that one's activity for the login page; unbound, the current
 * screen.
 */
open class DialogDelegate : DownloadDialogHost {
    /**
     * The reference is weak, so a bound page or dialog can be garbage-collected, and once it is
     * cleared hostActivity falls back to the current screen.
     */
    private var hostRef: WeakReference<Any>? = null

    private fun bind(host: Any) {
        hostRef = WeakReference(host)
    }

    override fun bindHostFragment(lifecycleOwner: BaseFragment) = bind(lifecycleOwner)
    override fun Fragment.bindFragment() = bind(this)
    override fun bindHostActivity(activity: BaseActivity) = bind(activity)
    override fun BaseActivity.bindActivity() = bind(this)
    override fun bindHostDialog(callback: BaseDialog) = bind(callback)
    override fun CommonDialog.bindDialogHost() = bind(this)
    override fun WebContainer.bindWebContainer() = bind(this)

    override fun bindLoginHost() {
        // Only fills an empty slot, so an earlier explicit bind is not replaced by the current
        // screen.
        if (hostRef?.get() == null) ActivityStack.currentActivity()?.let { bind(it) }
    }

    /** The activity of the bound host, else the current screen. */
    fun hostActivity(): Activity? = when (val host = hostRef?.get()) {
        is Fragment -> host.activity
        is Activity -> host
        is BaseDialog -> host.hostActivity
        is WebContainer -> host.webView.context.activityOf()
        else -> null
    } ?: ActivityStack.currentActivity()

    override fun hostContext(): Context = hostActivity() ?: ActivityStack.currentContext
    /**
     * Both names are overridden because the interface defaults of these two call each other, and
     * leaving both unimplemented would recurse without end.
     */
    override fun getHostContext(): Context = hostContext()

    override fun checkLogin(config: LoginConfig?, pageId: String?, action: (Boolean) -> Unit) {
        if (AccountManager.isLoggedIn()) {
            action(true)
            return
        }
        DialogUtil.onMain {
            val activity = hostActivity() as? FragmentActivity
            // A missing, finishing or destroyed activity cannot show the login page, so the
            // request fails at once with false.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                Logger.i(TAG) { "login for $pageId refused: no screen" }
                action(false)
                return@onMain
            }
            Logger.i(TAG) { "login requested by ${config?.enterFrom ?: pageId}" }
            var launcher: ActivityResultLauncher<LoginVerifyParams>? = null
            // Each request registers under a fresh key from the counter, so overlapping requests
            // keep separate callbacks. The launcher unregisters itself after its single result.
            launcher = activity.activityResultRegistry.register(
                "login_gate_${requests.incrementAndGet()}", LoginVerifyActivity.createContract()
            ) { result ->
                launcher?.unregister()
                // A failed or cancelled login calls the action with false unless notifyOnCancel is
                // explicitly false. A null config also notifies.
                if (result.success || config?.notifyOnCancel != false) action(result.success)
            }
            launcher.launch(LoginVerifyParams())
        }
    }

    override fun requestLogin(loginConfig: LoginConfig?, requestId: String?, action: (isLogin: Boolean) -> Unit) =
        checkLogin(loginConfig, requestId, action)

    private companion object {
        const val TAG = "DialogDelegate"
        val requests = AtomicInteger()
    }
}
