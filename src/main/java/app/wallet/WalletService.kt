package app.wallet

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.wallet.repo.PurchaseStatus
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel
import walletapi.WalletApi

/** The wallet service: subscribe page, special offers and everything [WalletApi] offers. */
interface WalletService : WalletApi {
    fun openSubscribePage(context: Context, subscribeParam: SubscribeParam)

    /** Loads the promotions and shows the special offer built from them (nothing when none match). */
    suspend fun showSpecialOffer(context: Context, source: String)
}

/** The current user's equity as live data. */
interface EquityStore {
    fun liveData(): MutableLiveData<UserEquityData>
}

/** Opens the wallet page (credits). */
interface WalletNavigator {
    fun open(context: Context?, event: EventModel)
}

/** EventBus event: the user's plans changed, so the plan list reloads. */
class PlanChangeEvent

/** What the store is asked to buy: [orderId] is the server's order, [uid] the buyer. */
data class PurchaseParams(val productId: String, val orderId: String?, val uid: String?)

/** A one-time purchase; [consumable] products can be bought again. */
data class PurchaseOptions(val consumable: Boolean = true)

/** A subscription purchase; [oldProductId] is the subscription it replaces (upgrade), if any. */
data class SubscriptionOptions(val oldProductId: String? = null)

/** How a purchase ended: the store's [purchaseToken] and the server's [orderId] when known. */
data class PurchaseResult(
    val status: PurchaseStatus,
    val orderId: String? = null,
    val purchaseToken: String? = null,
)
