package app.wallet.repo

import account.AccountManager
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import api.ApiResponse
import app.wallet.PurchaseOptions
import app.wallet.PurchaseParams
import app.wallet.SubscriptionOptions
import app.wallet.WalletPurchaser
import claymore.kit.ClassInstanceSequences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.business.wallet.impl.ui.offer.SpecialOfferFragment
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribePlanBinder.SubscribePlan
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.tencent.mmkv.MMKV
import equity.UserEquityRefreshEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import model.ProductListData
import model.SubscribeConfigData
import model.SubscribeGuideData
import model.SubscribeOrderData
import model.SubscribeStatusData
import network.NetworkManager
import network.getData
import network.postData
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import subscription.SubscribeFragment
import subscription.SubscribePageInfo
import subscription.SubscribePageItem
import util.set
import wallet.EquityLiveData

typealias WalletRepo = WalletRepository

typealias PurchaseResult = app.wallet.PurchaseResult

/** How a purchase ended; [reportValue] is its `result_type` in events. */
enum class PurchaseStatus(val reportValue: String) {
    Success("success"),
    Failed("failed"),
    Cancel("cancel"),
    Timeout("timeout"),
}

/**
 * The wallet state of the signed-in user (equity, products, subscribe guide) and the server calls
 * behind the subscribe page. Requests name the user by [cachedUid]; store purchases go through the
 * bound [WalletPurchaser].
 */
object WalletRepository {
    private const val TAG = "WalletRepository"
    private const val PATH_CONFIG = "/v1/api/charge/subscribe/config"
    private const val PATH_PRODUCTS = "/v1/api/charge/product/list"
    private const val PATH_EQUITY = "/v1/api/charge/equity"
    private const val PATH_GUIDE = "/v1/api/charge/subscribe/guide"
    private const val PATH_ORDER = "/v1/api/charge/subscribe/order"
    private const val PATH_STATUS = "/v1/api/charge/subscribe/status"
    private const val KEY_NEW_USER_PAYMENT = "new_user_payment_reported"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()

    val userEquityLiveData = EquityLiveData()
    var userEquity = UserEquityData()
        private set
    private var userEquityRaw = "{}"
    val subscribeGuideLiveData = MutableLiveData<SubscribeGuideData>()
    var productList: List<ProductItem> = emptyList()
        private set
    var cachedUid = ""
        private set

    /** The order whose store purchase is under way, if any. */
    var pendingSubscribe: SubscribeOrderData? = null
        private set

    /** Whether `new_user_payment` was sent; kept across runs. */
    var newUserPaymentReported: Boolean
        get() = MMKV.mmkvWithID("wallet").decodeBool(KEY_NEW_USER_PAYMENT, false)
        set(value) {
            MMKV.mmkvWithID("wallet").encode(KEY_NEW_USER_PAYMENT, value)
        }

    private val purchaser: WalletPurchaser get() = ClassInstanceSequences.instance(WalletPurchaser::class.java)

    fun updateProductList(list: List<ProductItem>) {
        productList = list
    }

    fun updateUserEquity(data: UserEquityData) {
        userEquity = data
    }

    fun updateCachedUid(uid: String) {
        cachedUid = uid
    }

    fun updatePendingSubscribe(order: SubscribeOrderData?) {
        pendingSubscribe = order
    }

    /**
     * After a login: remembers the user, forgets the last guide (so only the new user's guide is
     * seen), then reloads the equity, the products and the subscribe guide.
     */
    fun refreshAfterLogin() {
        updateCachedUid(AccountManager.currentUser().uid().orEmpty())
        subscribeGuideLiveData.set(SubscribeGuideData())
        scope.launch {
            refreshUserEquity()
            loadProductItems()
            loadSubscribeGuide()
        }
    }

    /** Reloads the equity; on success publishes it and posts [UserEquityRefreshEvent]. */
    suspend fun refreshUserEquity(): UserEquityData? = withContext(Dispatchers.IO) {
        val raw = NetworkManager.getData<JsonObject>(PATH_EQUITY, userQuery(), replyType<JsonObject>()).data
            ?: return@withContext null
        val equity = gson.fromJson(raw, UserEquityData::class.java)
        userEquityRaw = raw.toString()
        updateUserEquity(equity)
        userEquityLiveData.postValue(equity)
        EventBus.getDefault().post(UserEquityRefreshEvent(equity))
        equity
    }

    /** Reloads the equity in the background. */
    fun refreshUserEquityAsync() {
        scope.launch { refreshUserEquity() }
    }

    suspend fun refreshUserEquityRaw() {
        refreshUserEquity()
    }

    /** The equity as the server last sent it. */
    fun userEquityRawJson(): JSONObject = JSONObject(userEquityRaw)

    suspend fun loadSubscribeGuide(): SubscribeGuideData? = withContext(Dispatchers.IO) {
        NetworkManager.getData<SubscribeGuideData>(PATH_GUIDE, userQuery(), replyType<SubscribeGuideData>()).data
            ?.also { subscribeGuideLiveData.postValue(it) }
    }

    /** The server's products with the store's display details; null when the list cannot be loaded. */
    suspend fun loadProductItems(): List<ProductItem>? = withContext(Dispatchers.IO) {
        val beans = NetworkManager.getData<ProductListData>(PATH_PRODUCTS, userQuery(), replyType<ProductListData>())
            .data?.products ?: return@withContext null
        purchaser.toProductItems(beans).also { updateProductList(it) }
    }

    /** The subscribe page's tabs with their plan cards, tip and last product; null when loading fails. */
    suspend fun loadSubscribeProducts(): SubscribePageInfo? = withContext(Dispatchers.IO) {
        val config = NetworkManager.getData<SubscribeConfigData>(PATH_CONFIG, userQuery(), replyType<SubscribeConfigData>())
            .data ?: return@withContext null
        val items = loadProductItems() ?: return@withContext null
        val tabs = config.tabs.orEmpty().map { tab ->
            SubscribePageItem(tab).apply { subItems = tab.durations.orEmpty().flatMap { subscribePageInfo(items, it) } }
        }
        SubscribePageInfo(tabs, config.tip.orEmpty(), config.lastProductId)
    }

    /** The special offers: the promoted plans among the products, in product order. */
    suspend fun loadSpecialOffers(): List<SpecialOfferFragment.ViewModel.SubItem> = withContext(Dispatchers.IO) {
        val promotion = fetchPromotionResp().data ?: return@withContext emptyList()
        val items = productList.ifEmpty { loadProductItems().orEmpty() }
        promotionArgs(items, promotion)
    }

    /**
     * Buys [plan]: creates the order, runs the store purchase (a subscription when auto-renew is on,
     * replacing the base plan) and has the server confirm it. A purchase the store reports paid but
     * the server does not confirm ends as Timeout.
     */
    suspend fun purchase(activity: Activity, viewModel: SubscribeFragment.ViewModel, plan: SubscribePlan): PurchaseResult {
        val productId = plan.bean.productId ?: return PurchaseResult(PurchaseStatus.Failed)
        val orderBody = JsonObject().apply {
            addProperty("uid", cachedUid)
            addProperty("productId", productId)
            addProperty("planId", plan.bean.planId)
        }
        val order = withContext(Dispatchers.IO) {
            NetworkManager.postData<SubscribeOrderData>(PATH_ORDER, orderBody, replyType<SubscribeOrderData>()).data
        } ?: return PurchaseResult(PurchaseStatus.Failed)
        updatePendingSubscribe(order)
        val params = PurchaseParams(productId, order.orderId, cachedUid)
        val stored: PurchaseResult = try {
            if (viewModel.autoRenewState.value == true) {
                val options = SubscriptionOptions(viewModel.findBasePlan()?.bean?.productId)
                purchaser.purchaseSubscription(activity, params, options)
            } else {
                purchaser.purchase(activity, params, PurchaseOptions())
            }
        } finally {
            updatePendingSubscribe(null)
        }
        Logger.i(TAG) { "purchase $productId order ${order.orderId}: ${stored.status}" }
        if (stored.status != PurchaseStatus.Success) return stored.copy(orderId = order.orderId)
        val statusBody = JsonObject().apply {
            addProperty("uid", cachedUid)
            addProperty("orderId", order.orderId)
            addProperty("purchaseToken", stored.purchaseToken)
        }
        val paid = withContext(Dispatchers.IO) {
            NetworkManager.postData<SubscribeStatusData>(PATH_STATUS, statusBody, replyType<SubscribeStatusData>()).data?.paid
        } == true
        if (!paid) return stored.copy(status = PurchaseStatus.Timeout, orderId = order.orderId)
        refreshUserEquity()
        return stored.copy(orderId = order.orderId)
    }

    private fun userQuery(): Map<String, String> = mapOf("uid" to cachedUid)

    private inline fun <reified T> replyType() = object : TypeToken<ApiResponse<T>>() {}.type
}
