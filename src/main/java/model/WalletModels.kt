package model

import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import com.pelneren.moss.common.bean.wallet.PrivilegeDetailBean
import com.pelneren.moss.common.bean.wallet.ProductBean

/** Store products the server sells. */
data class ProductListData(val products: List<ProductBean>? = null)

/** The subscribe page: its [tabs], the tip under the button and the user's last product. */
data class SubscribeConfigData(
    val tabs: List<SourceBean>? = null,
    val tip: String? = null,
    val lastProductId: String? = null,
)

/**
 * One tab of the subscribe page: its durations with their plans and features.
 */
data class SourceBean(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val badge: String? = null,
    val durations: List<SubscribePageInfo>? = null,
)

/** One duration of a tab: its plans ([privileges]) and features ([details]). */
data class SubscribePageInfo(
    val privileges: List<PrivilegeBean>? = null,
    val details: List<PrivilegeDetailBean>? = null,
)

/** Whether the subscribe page should open by itself after login. */
data class SubscribeGuideData(val showSubscribe: Boolean? = null)

/** A subscription order created before the store purchase. */
data class SubscribeOrderData(val orderId: String? = null, val productId: String? = null)

/** The server's answer on an order: [paid] once the purchase is confirmed. */
data class SubscribeStatusData(val orderId: String? = null, val paid: Boolean? = null)

/** The special offers: one per discounted plan. */
data class PromotionData(val promotions: List<Promotion>? = null) {
    data class Promotion(
        val title: String? = null,
        val promotionPriceText: String? = null,
        val privilege: PrivilegeBean? = null,
    )
}
