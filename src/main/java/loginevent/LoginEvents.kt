/*
 * Keeps a duplicate-free list of listeners and broadcasts login and logout to it on the main
 * thread. A broadcast runs inline when already on the main thread and is posted otherwise. Each
 * listener is called inside a try/catch, so a throwing listener is logged and the rest still run.
 */
package loginevent

import android.os.Handler
import android.os.Looper
import com.pelneren.moss.common.bean.user.UserBean
import logging.Logger
import loginlistener.LoginListener
import loginsource.LoginFrom
import loginsource.LogoutFrom
import java.util.concurrent.CopyOnWriteArrayList

/** The one list of login listeners; events reach them on the main thread, in order of adding. */
object LoginEvents {
    private const val TAG = "LoginEvents"
    /**
     * Copy-on-write lets a listener add or remove listeners during a broadcast without breaking
     * it; the broadcast iterates the snapshot taken when it started.
     */
    private val listeners = CopyOnWriteArrayList<LoginListener>()

    fun addListener(listener: LoginListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LoginListener) {
        listeners.remove(listener)
    }

    fun notifyLogin(loginFrom: LoginFrom, user: UserBean) = onMain {
        listeners.forEach { safely(it) { onLoginSuccess(loginFrom, user) } }
    }

    fun notifyLogout(logoutFrom: LogoutFrom, user: UserBean) = onMain {
        listeners.forEach { safely(it) { onLogout(logoutFrom, user) } }
    }

    private fun safely(listener: LoginListener, block: LoginListener.() -> Unit) {
        try {
            listener.block()
        } catch (e: Exception) {
            Logger.error(TAG) { "listener $listener failed: $e" }
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
