package account

/** The session as a bound service (META-INF/services/account.AccountService). */
interface AccountService {
    fun isLoggedIn(): Boolean
    fun isGuest(): Boolean
}

object AccountServiceImpl : AccountService {
    override fun isLoggedIn(): Boolean = AccountManager.isLoggedIn()
    override fun isGuest(): Boolean = AccountManager.isGuest()
}
