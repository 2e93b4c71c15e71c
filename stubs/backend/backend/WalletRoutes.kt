// Stand-in for the app's server, module "wallet": the subscribe page's tabs and plans, the store
// products, the user's equity, the subscribe guide, the promotions and subscription orders, from
// stubs/backend/seed/wallet.json and per-user state kept in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object WalletRoutes : Routes {
    const val CONFIG = "/v1/api/charge/subscribe/config"
    const val PRODUCTS = "/v1/api/charge/product/list"
    const val EQUITY = "/v1/api/charge/equity"
    const val GUIDE = "/v1/api/charge/subscribe/guide"
    const val ORDER = "/v1/api/charge/subscribe/order"
    const val STATUS = "/v1/api/charge/subscribe/status"
    const val PROMOTION = "/v1/api/charge/combo/app/promotion"

    /** Plan fields the server keeps to itself. */
    private val serverFields = listOf("memberPlanType", "level", "credits", "remaining")

    /** A user's wallet: the subscribed product (null: none), the last product bought and the credits. */
    class Wallet(var credits: Long) {
        var productId: String? = null
        var lastProductId: String? = null
        var guideShown = false
    }

    class Order(val orderId: String, val userId: String, val productId: String) {
        var paid = false
    }

    private val seed: JsonObject by lazy { Backend.seed("wallet")?.asJsonObject ?: JsonObject() }
    private val freeEquity: JsonObject get() = seed.getAsJsonObject("freeEquity") ?: JsonObject()
    private val nextOrder = AtomicInteger(1)

    val wallets = ConcurrentHashMap<String, Wallet>()
    val orders = ConcurrentHashMap<String, Order>()

    /** Whether a signed-in user without a subscription is sent to the subscribe page (once); tests may set it. */
    @Volatile
    var subscribeGuide = false

    override fun install(backend: Backend) {
        reset()
        backend.route("GET", CONFIG) { request ->
            val user = userIdOrNull(request)
            JsonObject().apply {
                add("tabs", tabs(user))
                addProperty("tip", seed.get("tip")?.asString.orEmpty())
                addProperty("lastProductId", user?.let { wallet(it).lastProductId })
            }
        }
        backend.route("GET", PRODUCTS) { JsonObject().apply { add("products", seed.getAsJsonArray("products").deepCopy()) } }
        backend.route("GET", EQUITY) { request -> equity(userIdOrNull(request)) }
        backend.route("GET", GUIDE) { request -> guide(userIdOrNull(request)) }
        backend.route("POST", ORDER) { request -> order(userId(request), request.param("productId")) }
        backend.route("POST", STATUS) { request ->
            confirm(userId(request), request.param("orderId"))
        }
        backend.route("GET", PROMOTION) { request -> promotions(userIdOrNull(request)) }
    }

    /** Makes [userId] a subscriber of [productId] (null: none); tests set it. */
    fun setSubscription(userId: String, productId: String?) {
        wallet(userId).apply {
            this.productId = productId
            if (productId != null) lastProductId = productId
        }
    }

    @Synchronized
    override fun reset() {
        wallets.clear()
        orders.clear()
        nextOrder.set(1)
        subscribeGuide = seed.get("subscribeGuide")?.asBoolean ?: false
    }

    /** The signed-in user of the request's token, else its `uid` parameter. */
    private fun userIdOrNull(request: Request): String? =
        AccountRoutes.userOf(request.token())?.userId ?: request.param("uid")?.takeIf { it.isNotEmpty() }

    private fun userId(request: Request): String =
        userIdOrNull(request) ?: throw ApiFailure(AccountRoutes.NOT_SIGNED_IN, "not signed in")

    private fun wallet(userId: String): Wallet =
        wallets.getOrPut(userId) { Wallet(freeEquity.get("credits")?.asLong ?: 0) }

    private fun seedPlans(): List<JsonObject> = seed.getAsJsonArray("tabs").flatMap { tab ->
        tab.asJsonObject.getAsJsonArray("durations").flatMap { it.asJsonObject.getAsJsonArray("privileges").map { p -> p.asJsonObject } }
    }

    private fun plan(productId: String?): JsonObject? = seedPlans().firstOrNull { it.get("productId").asString == productId }

    /**
     * A plan as [userId] sees it: the current subscription is type 7 (and status 7); with another
     * subscription a plan has its member type; without any, its own type.
     */
    private fun planFor(plan: JsonObject, userId: String?): JsonObject = plan.deepCopy().apply {
        val current = userId?.let { wallet(it).productId }
        when {
            current == null -> Unit
            current == get("productId").asString -> {
                addProperty("planType", 7)
                addProperty("statusType", 7)
            }
            else -> add("planType", get("memberPlanType"))
        }
        serverFields.forEach { remove(it) }
    }

    private fun tabs(userId: String?): JsonArray = JsonArray().apply {
        seed.getAsJsonArray("tabs").forEach { seedTab ->
            add(seedTab.asJsonObject.deepCopy().apply {
                getAsJsonArray("durations").forEach { duration ->
                    val plans = duration.asJsonObject.getAsJsonArray("privileges")
                    duration.asJsonObject.add("privileges", JsonArray().apply { plans.forEach { add(planFor(it.asJsonObject, userId)) } })
                }
            })
        }
    }

    /** The free equity, or the subscribed plan's; the credits are the user's own. */
    private fun equity(userId: String?): JsonObject {
        val wallet = userId?.let { wallet(it) }
        val plan = plan(wallet?.productId)
        return freeEquity.deepCopy().apply {
            if (plan != null) {
                addProperty("displayName", plan.get("title").asString)
                addProperty("equityLabel", plan.get("title").asString)
                addProperty("memberLevel", plan.get("level").asInt)
                addProperty("remainingCount", plan.get("remaining").asInt)
                add("modelControls", seed.getAsJsonArray("memberModelControls").deepCopy())
            }
            if (wallet != null) addProperty("credits", wallet.credits)
        }
    }

    private fun guide(userId: String?): JsonObject {
        val wallet = userId?.let { wallet(it) }
        val show = wallet != null && subscribeGuide && wallet.productId == null && !wallet.guideShown
        if (show) wallet!!.guideShown = true
        return JsonObject().apply { addProperty("showSubscribe", show) }
    }

    private fun order(userId: String, productId: String?): JsonObject {
        plan(productId) ?: throw ApiFailure(404, "unknown product: $productId")
        val order = Order("order-${nextOrder.getAndIncrement()}", userId, productId!!)
        orders[order.orderId] = order
        return JsonObject().apply {
            addProperty("orderId", order.orderId)
            addProperty("productId", productId)
        }
    }

    /** The order's state: the stand-in pays no order itself, only a test marks one paid. */
    private fun confirm(userId: String, orderId: String?): JsonObject {
        val order = orders[orderId.orEmpty()] ?: throw ApiFailure(404, "unknown order: $orderId")
        if (order.userId != userId) throw ApiFailure(403, "order $orderId belongs to another user")
        return JsonObject().apply {
            addProperty("orderId", order.orderId)
            addProperty("paid", order.paid)
        }
    }

    /** The seed's promotions, each with its plan as the user sees it; none for the current subscription. */
    private fun promotions(userId: String?): JsonObject = JsonObject().apply {
        val current = userId?.let { wallet(it).productId }
        add("promotions", JsonArray().apply {
            seed.getAsJsonArray("promotions").map { it.asJsonObject }.filter { it.get("productId").asString != current }.forEach { promo ->
                val plan = plan(promo.get("productId").asString) ?: return@forEach
                add(JsonObject().apply {
                    add("title", promo.get("title"))
                    add("promotionPriceText", promo.get("promotionPriceText"))
                    add("privilege", planFor(plan, userId))
                })
            }
        })
    }
}
