package account

import android.os.Handler
import android.os.Looper
import com.pelneren.moss.account.AccountApi
import com.pelneren.moss.common.bean.user.UserBean
import loginevent.LoginEvents
import loginsource.LoginFrom
import loginsource.LogoutFrom
import user.UserManager

/**
 * The session: who is signed in, signing in and out, cancelling the account. A guest session
 * counts as not logged in.
 */
object AccountManager {

    class CurrentUser(private val user: UserBean?) {
        fun uid(): String? = user?.userId
        fun value(): UserBean? = user
    }

    fun currentUser(): CurrentUser = CurrentUser(UserManager.current())

    fun isLoggedIn(): Boolean = UserManager.current()?.let { !it.guest } ?: false

    fun isGuest(): Boolean = !isLoggedIn()

    fun token(): String? = UserManager.token()

    /** Makes [user] the current user and tells the login listeners. */
    fun onLogin(user: UserBean, loginFrom: LoginFrom) {
        UserManager.update(user)
        LoginEvents.notifyLogin(loginFrom, user)
    }

    /** Ends the session on the server, then locally whatever the server says. */
    fun logout(callback: (Boolean) -> Unit = {}) {
        AccountApi.logout { success ->
            onMain {
                signOut(LogoutFrom.USER)
                callback(success)
            }
        }
    }

    /**
     * Cancels the account; on success the user is signed out. [callback] runs on the main thread
     * with the failure's text (null on success).
     */
    fun deleteAccount(callback: (Boolean, String?) -> Unit) {
        AccountApi.logoff { success, code ->
            onMain {
                if (success) signOut(LogoutFrom.ACCOUNT_CANCEL)
                callback(success, if (success) null else "account cancel failed: $code")
            }
        }
    }

    private fun signOut(logoutFrom: LogoutFrom) {
        val user = UserManager.current() ?: return
        UserManager.update(null)
        LoginEvents.notifyLogout(logoutFrom, user)
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
