package app.wallet.repo

import account.AccountManager
import android.app.Application
import loginevent.LoginEvents
import startup.AppInitTask

/** Registers [WalletInitializer] for login events and loads the wallet of a user already signed in. */
class WalletInitTask : AppInitTask {
    override fun onCreate(application: Application) {
        LoginEvents.addListener(WalletInitializer())
        if (AccountManager.isLoggedIn()) WalletRepository.refreshAfterLogin()
    }
}
