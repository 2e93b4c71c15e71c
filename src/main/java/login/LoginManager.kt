/*
 * Reads the session from AccountManager. current() captures the user and the login flag at call
 * time, so a kept LoginState does not follow later sign-in changes.
 */
package login

import account.AccountManager
import com.pelneren.moss.common.bean.user.UserBean

/** Snapshot access to the session. */
object LoginManager {
    class LoginState(val user: UserBean?, private val loggedIn: Boolean) {
        fun isLoggedIn(): Boolean = loggedIn
    }

    fun current(): LoginState = LoginState(AccountManager.currentUser().value(), AccountManager.isLoggedIn())

    fun isLoggedIn(): Boolean = AccountManager.isLoggedIn()
}
