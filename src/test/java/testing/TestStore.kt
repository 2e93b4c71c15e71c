package testing

import android.app.Activity
import app.wallet.*

/**
 * The app store as the tests give it, bound ahead of the billing stand-in through the test class
 * path: each purchase still goes to the stand-in, which records it and answers unpaid, unless a
 * test sets [answer].
 */
object TestStore : WalletPurchaser by StandInWalletPurchaser {
    var answer: ((PurchaseParams) -> PurchaseResult)? = null

    override suspend fun purchase(activity: Activity, params: PurchaseParams, options: PurchaseOptions): PurchaseResult =
        StandInWalletPurchaser.purchase(activity, params, options).let { answer?.invoke(params) ?: it }

    override suspend fun purchaseSubscription(activity: Activity, params: PurchaseParams, options: SubscriptionOptions): PurchaseResult =
        StandInWalletPurchaser.purchaseSubscription(activity, params, options).let { answer?.invoke(params) ?: it }
}
