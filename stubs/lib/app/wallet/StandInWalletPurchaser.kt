// Stand-in for the app store's billing client behind app.wallet.WalletPurchaser. No store can be
// reached here, so every purchase answers unpaid (Failed). Product details are taken from the
// server's products as the store would show them.
package app.wallet

import android.app.Activity
import app.wallet.repo.PurchaseStatus
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import java.util.Locale

object StandInWalletPurchaser : WalletPurchaser {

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
        return PurchaseResult(PurchaseStatus.Failed)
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
