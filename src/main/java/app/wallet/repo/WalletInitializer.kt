/*
 * Keeps wallet state in step with the login state. On login it refreshes wallet data through
 * WalletRepository and then watches the subscribe guide, so a guide asking to show the
 * subscription opens the subscribe page. On logout it resets the product list, guide, user equity,
 * cached uid and pending subscription to empty values.
 */
package app.wallet.repo

import claymore.ClaymoreServiceLoader
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import loginlistener.LoginStateListener
import loginsource.LoginFrom
import loginsource.LogoutFrom
import model.SubscribeGuideData
import util.ActivityStack
import util.LiveDataMerger
import util.ThreadUtil
import app.wallet.WalletService

internal class WalletInitializer : LoginStateListener {

    override fun onLogin(loginFrom: LoginFrom, user: UserBean) {
        WalletRepository.refreshAfterLogin()
        scheduleSubscribeObserver()
    }

    fun scheduleSubscribeObserver() {
        ThreadUtil.runOnMain {
            // The filter passes only guide values whose showSubscribe is set, so the observer sees
            // true or false. Only true, with no SubscribeActivity in the stack, opens the page.
            LiveDataMerger.observeWhen(
                first = WalletRepository.subscribeGuideLiveData,
                filter = { next ->
                    next?.showSubscribe != null
                },
                observer = { next ->
                    if (next.showSubscribe == true) {
                        // Opens the subscribe page only when none is already in the activity stack.
                        if (ActivityStack.activities.find { it.get() is SubscribeActivity } == null) {
                            // The page opens from the current context with a login event source
                            // and with isClearTask set to true.
                            ClaymoreServiceLoader.load(WalletService::class.java).openSubscribePage(
                                context = ActivityStack.currentContext,
                                subscribeParam = SubscribeParam(
                                    event = SubscribeEventModel(
                                        loginFrom = "login"
                                    ),
                                    isClearTask = true
                                )
                            )
                        }
                    }
                }
            )
        }
    }

    override fun onLogout(logoutFrom: LogoutFrom, user: UserBean) {
        WalletRepository.updateProductList(emptyList())
        WalletRepository.subscribeGuideLiveData.postValue(SubscribeGuideData())
        WalletRepository.updateUserEquity(UserEquityData())
        // Kept after updateUserEquity so the posted value is read after that update.
        WalletRepository.userEquityLiveData.postValue(WalletRepository.userEquity)
        WalletRepository.updateCachedUid("")
        WalletRepository.updatePendingSubscribe(null)
    }
}
