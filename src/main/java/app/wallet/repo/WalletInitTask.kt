package app.wallet.repo

import account.AccountManager
import android.app.Application
import loginevent.LoginEvents
import startup.AppInitTask

/** The one login listener of the wallet, so that a repeated start registers it only once. */
private val walletInitializer = WalletInitializer()

/** Registers [WalletInitializer] for login events and loads the wallet of a user already signed in. */
class WalletInitTask : AppInitTask {
    override fun onCreate(application: Application) {
        LoginEvents.addListener(walletInitializer)
        if (AccountManager.isLoggedIn()) WalletRepository.refreshAfterLogin()
    }
}
