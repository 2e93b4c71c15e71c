// Stand-in for the app store's billing client behind app.wallet.WalletPurchaser. No store can be
// reached here, so every purchase answers unpaid (Failed); only test code may set [mode] to another
// answer. Product details are taken from the server's products as the store would show them.
package app.wallet

import android.app.Activity
import app.wallet.repo.PurchaseStatus
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import java.util.Locale

object StandInWalletPurchaser : WalletPurchaser {

    enum class Mode { UNPAID, CANCELLED, PAID, TIMEOUT }

    /** How every purchase ends; UNPAID unless a test sets it. */
    @JvmStatic
    var mode = Mode.UNPAID

    /** Every purchase asked for, oldest first. */
    val requests: MutableList<PurchaseParams> = java.util.Collections.synchronizedList(ArrayList())

    override suspend fun purchase(activity: Activity, params: PurchaseParams, options: PurchaseOptions): PurchaseResult =
        answer(params)

    override suspend fun purchaseSubscription(
        activity: Activity, params: PurchaseParams, options: SubscriptionOptions
    ): PurchaseResult = answer(params)

    override suspend fun toDisplayItems(list: List<ProductBean>): List<ProductItem> = list.map { it.toItem() }

    override suspend fun toProductItems(list: List<ProductBean>): List<ProductItem> = list.map { it.toItem() }

    private fun answer(params: PurchaseParams): PurchaseResult {
        requests += params
        return when (mode) {
            Mode.UNPAID -> PurchaseResult(PurchaseStatus.Failed)
            Mode.CANCELLED -> PurchaseResult(PurchaseStatus.Cancel)
            Mode.PAID -> PurchaseResult(PurchaseStatus.Success, params.orderId, "stand-in-${params.orderId}")
            Mode.TIMEOUT -> PurchaseResult(PurchaseStatus.Timeout, params.orderId)
        }
    }

    private fun ProductBean.toItem() = ProductItem(
        sku = this,
        title = title,
        priceText = currencySymbol + String.format(Locale.US, "%.2f", price / 100.0),
        priceAmount = price,
        priceUnit = currency,
        discountRate = discountRate,
        tierCode = tierCode,
        freeTrialDays = freeTrialDays,
    )
}
