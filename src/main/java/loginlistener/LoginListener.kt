package loginlistener

import com.pelneren.moss.common.bean.user.UserBean
import loginsource.LoginFrom
import loginsource.LogoutFrom

/** Told of sign-in and sign-out, on the main thread. */
interface LoginListener {
    fun onLoginSuccess(loginFrom: LoginFrom, user: UserBean) {}
    fun onLogout(logoutFrom: LogoutFrom, user: UserBean) {}
}

/** The same events under `onLogin`; registered through `LoginEvents.addListener` too. */
interface LoginStateListener : LoginListener {
    fun onLogin(loginFrom: LoginFrom, user: UserBean)
    override fun onLogout(logoutFrom: LogoutFrom, user: UserBean)
    override fun onLoginSuccess(loginFrom: LoginFrom, user: UserBean) = onLogin(loginFrom, user)
}
