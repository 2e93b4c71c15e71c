/*
 * A single object implements seven wallet-related interfaces, so every one of them shares the same
 * autoShown flag. Every navigation entry ends in openSubscribePage(context, SubscribeParam), which
 * starts SubscribeActivity. The entries differ only in the param they build: the credit product
 * type for credit purchase, an empty param for the member center, and only the event otherwise.
 * The three equity accessors hand out one live data object from WalletRepository. refreshEquity
 * asks the repository to reload it.
 */
package com.pelneren.moss.business.wallet.impl

import agreement.AgreementService
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.report.ReportSettings
import app.wallet.EquityStore
import app.wallet.WalletNavigator
import app.wallet.WalletService
import app.wallet.repo.WalletRepository
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.ui.offer.SpecialOfferFragment
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.ResourceUtils
import equity.EquityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import membership.MembershipService
import util.ActivityStack
import wallet.EquityLiveData
import wallet.EquityViewModel

/**
 * The wallet's one implementation of its services: every wallet page opens the subscribe page
 * (credit purchase on the credit tab), equity comes from [WalletRepository], and the legal pages
 * are the settings' configured pages.
 */
object WalletServiceImpl : WalletService, EquityService, EquityStore, EquityViewModel, MembershipService,
    WalletNavigator, AgreementService {
    private const val TAG = "WalletService"

    /** Whether an unasked ([SubscribeParam.autoShow]) subscribe page was shown in this run. */
    var autoShown = false

    /**
     * equityData, userEquity and liveData all return the same instance, so observers reached
     * through any interface see the same updates.
     */
    override val equityData get() = WalletRepository.userEquityLiveData

    override fun userEquity(): EquityLiveData = WalletRepository.userEquityLiveData

    override fun liveData(): EquityLiveData = WalletRepository.userEquityLiveData

    override fun refreshEquity() = WalletRepository.refreshUserEquityAsync()

    override fun openSubscribePage(context: Context, subscribeParam: SubscribeParam) =
        SubscribeActivity.start(context, subscribeParam)

    override fun openSubscribePage(context: Context, event: EventModel) =
        openSubscribePage(context, SubscribeParam(event = event))

    /**
     * An autoShow param opens the page at most once per process. The first call sets the flag and
     * opens; any later autoShow call returns. A param without autoShow always opens and leaves the
     * flag alone.
     */
    override fun showSubscribeDialog(context: Context, param: SubscribeParam) {
        if (param.autoShow) {
            if (autoShown) return
            autoShown = true
        }
        openSubscribePage(context, param)
    }

    /**
     * Product type 2 (PRODUCT_TYPE_CREDITS) makes the subscribe page start on a credit plan when
     * no tabId is set.
     */
    override fun openCreditPurchase(context: Context, event: EventModel) =
        openSubscribePage(context, SubscribeParam(productType = SubscribeParam.PRODUCT_TYPE_CREDITS, event = event))

    override fun openMemberCenter(context: Context) = openSubscribePage(context, SubscribeParam())

    override fun openEquityPage(context: Context, eventModel: EventModel) = openSubscribePage(context, eventModel)

    override fun openUpgradePage(context: Context, event: EventModel) = openSubscribePage(context, event)

    /**
     * A null context falls back to ActivityStack.currentContext before the credit purchase opens.
     */
    override fun open(context: Context?, event: EventModel) = openCreditPurchase(context ?: ActivityStack.currentContext, event)

    /**
     * Loading runs in the caller's coroutine context, and only the dialog step switches to the
     * main thread. An empty offer list returns before any thread switch.
     */
    override suspend fun showSpecialOffer(context: Context, source: String) {
        val offers = WalletRepository.loadSpecialOffers()
        if (offers.isEmpty()) {
            Logger.i(TAG) { "no special offer for $source" }
            return
        }
        withContext(Dispatchers.Main) {
            // The passed context wins if it is a live FragmentActivity, else the current activity
            // is used. For example, an application context is filtered out, so the current
            // activity hosts the dialog. If neither is alive, nothing is shown.
            val host = listOf(context, ActivityStack.currentActivity()).filterIsInstance<FragmentActivity>()
                .firstOrNull { !it.isFinishing && !it.isDestroyed } ?: return@withContext
            SpecialOfferFragment.show(host, offers, source)
        }
    }

    override fun openTermsOfUse(context: Context) =
        settings().openUserAgreement(context, ResourceUtils.getString(R.string.subscription_terms_of_use))

    override fun openPrivacyPolicy(context: Context) =
        settings().openPrivacyPolicy(context, ResourceUtils.getString(R.string.subscription_privacy_policy))

    override fun openSubscriptionAgreement(context: Context) =
        settings().openPaymentAgreement(context, ResourceUtils.getString(R.string.subscription_agreement_name))

    /**
     * Looked up again on every call. Each legal page passes its own localized title string.
     */
    private fun settings() = ClassInstanceSequences.instance(ReportSettings::class.java)
}
