/*
 * Tests SubscribeFragment and its SubscribeActivity, opened through
 * WalletServiceImpl.openSubscribePage. It covers which tab opens first, how each plan type reacts
 * to the subscribe button, and how each store answer ends a purchase. Purchases are recorded in
 * bought, and the store's replies come from TestStore.answer, which storeAnswers sets and signOut
 * clears. The server side is WalletRoutes. Each test starts signed in as u1 with no purchases.
 */
package subscription

import account.AccountManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.wallet.PlanChangeEvent
import app.wallet.PurchaseResult
import app.wallet.StandInWalletPurchaser
import app.wallet.repo.PurchaseStatus
import backend.*
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.*
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.ResourceUtils.getString
import loginsource.LoginFrom
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import param.getSubscribeResult
import testing.AppRun
import testing.TestStore

@RunWith(RobolectricTestRunner::class)
class SubscribeFragmentTest : AppRun() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val bought get() = StandInWalletPurchaser.requests
    /**
     * Idles up to 40 times, skipping idle once done holds. It never fails by itself, so the
     * assertion that follows decides.
     */
    private fun waitFor(done: () -> Boolean) = repeat(40) { if (!done()) idle() }
    private fun events(name: String) = ShadowLog.getLogsForTag("TrackEvent").map { it.msg }.filter { it.startsWith("$name ") }
    /**
     * The current page index of the subscription ViewPager.
     */
    private val SubscribeFragment.tab get() = getBinding()!!.subscribeVp.currentItem
    /**
     * The success flag of the subscribe result set on the activity, or null when none is set.
     */
    private val SubscribeFragment.result get() = shadowOf(activity).resultIntent.getSubscribeResult()?.success

    @Before
    fun signIn() {
        bought.clear()
        AccountManager.onLogin(UserBean("u1"), LoginFrom.SMS_CODE)
    }

    @After
    fun signOut() {
        TestStore.answer = null
        AccountManager.logout()
        // Waits until the session is gone before the next test signs in again.
        waitFor { !AccountManager.isLoggedIn() }
    }

    private fun open(param: SubscribeParam = SubscribeParam()): SubscribeFragment {
        WalletServiceImpl.openSubscribePage(app, param)
        // openSubscribePage only starts an intent; launch turns that intent into the activity,
        // whose content fragment is the page.
        val page = (launch(shadowOf(app).nextStartedActivity) as SubscribeActivity).contentFragment() as SubscribeFragment
        // Waits for the plans to load, then idles once more so the views bind them.
        return page.also { waitFor { it.viewModel.isLoaded.value == true }; idle() }
    }

    private fun SubscribeFragment.buy(type: Long, ends: Boolean = true) {
        val results = events("plan_change_result").size
        // Overwrites the selected plan's planType, so one loaded plan can stand for each plan type
        // the fragment handles.
        viewModel.selectedPlan.value!!.bean.planType = type
        onSubscribeClick()
        // Counts the results before the click, so only a newer plan_change_result ends the wait;
        // when ends is false, nothing is awaited.
        waitFor { !ends || events("plan_change_result").size > results }
        idle()
    }

    @Test
    fun subscribeBarOpensPlansInTabsAndAnUnpaidPurchaseFails() {
        val main = launch(Intent(app, MainActivity::class.java))
        main.findViewById<View>(R.id.home_subscribe_bar).performClick()
        val page = launch(shadowOf(main).nextStartedActivity)
        // Waits until the screen text shows the quoted Credits tab title before reading it.
        waitFor { "\"Credits\"" in screen(page) }
        val screen = screen(page)
        assertTrue(screen, page is SubscribeActivity && listOf("Pro", "Popular", "Max", "Credits").all { "\"$it\"" in screen })
        val cards = page.findViewById<RecyclerView>(R.id.plan_list).apply { scrollToPosition(1) }
        idle()
        // Picks the plan at position 1 and subscribes. The order goes out as pro_year, but with no
        // store answer set the purchase fails. The result is a failure toast, an empty wallet
        // product and one failed plan_change_result.
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.findViewById<View>(R.id.sub_subscribe_btn).performClick()
        waitFor { events("plan_change_result").isNotEmpty() }
        assertEquals(getString(R.string.subscription_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("pro_year", Backend.last(WalletRoutes.ORDER)!!.param("productId"))
        assertEquals(listOf("pro_year"), bought.map { it.productId })
        assertNull(WalletRoutes.wallets["u1"]!!.productId)
        assertTrue(events("plan_change_result").single().contains("result_type=failed"))
    }

    @Test
    fun startingTabFollowsTabIdThenProductTypeThenBadgeThenCurrentPlan() {
        WalletRoutes.setSubscription("u1", "max_month")
        // tabId 3 opens index 2, matching the one-based tab_id that subscription_tab_change logs.
        assertEquals(2, open(SubscribeParam(tabId = 3)).tab)
        // tabId wins over productType.
        assertEquals(0, open(SubscribeParam(tabId = 1, productType = 2)).tab)
        val byType = open(SubscribeParam(productType = 2))
        // productType 2 alone opens index 2 and selects credits_500.
        assertEquals(2 to "credits_500", byType.tab to byType.viewModel.selectedPlan.value!!.bean.productId)
        val page = open()
        assertEquals(0, page.tab)
        EventBus.getDefault().post(PlanChangeEvent())
        // With no param the page starts at index 0 and moves to index 1 after a PlanChangeEvent.
        waitFor { page.tab == 1 }
        assertEquals(1, page.tab)
        page.getBinding()!!.subscribeVp.currentItem = 2
        assertEquals("subscription_tab_change {tab_id=3}", events("subscription_tab_change").single())
    }

    @Test
    fun planTypesOpenTheStoreShowDialogsConfirmUpgradesOrBuy() {
        WalletRoutes.setSubscription("u1", "max_month")
        val page = open()
        // Plan types 7 and 8 start a VIEW intent and end in no result event.
        for (type in listOf(7L, 8L)) {
            page.buy(type, ends = false)
            assertEquals(Intent.ACTION_VIEW, shadowOf(page.activity).nextStartedActivity.action)
        }
        // Types 15 and 12 each show a CommonDialog: the first with the plan-change content string,
        // the second with the plan's changeTips.
        page.buy(15, ends = false)
        page.buy(12, ends = false)
        assertEquals(listOf(getString(R.string.plan_change_dialog_content), page.viewModel.selectedPlan.value!!.bean.changeTips),
            page.childFragmentManager.fragments.filterIsInstance<CommonDialog>().map { it.requireArguments().getString("content") })
        // Type 14 shows the upgrade dialog and buys nothing until confirm. Confirm then buys once,
        // logs plan_change_confirm and closes the dialog.
        page.buy(14, ends = false)
        val upgrade = page.childFragmentManager.fragments.filterIsInstance<SubUpgradeDialogFragment>().single()
        assertTrue(bought.isEmpty())
        upgrade.confirm()
        waitFor { events("plan_change_result").isNotEmpty() }
        assertEquals(1 to 1, bought.size to events("plan_change_confirm").size)
        assertFalse(upgrade.isAdded)
        // Type 16 buys straight away, bringing the count to two.
        page.buy(16)
        assertEquals(2, bought.size)
    }

    /** The store answers [status]; when [serverPaid], the test marks the order paid at the server too. */
    private fun storeAnswers(status: PurchaseStatus, serverPaid: Boolean = status == PurchaseStatus.Success) {
        TestStore.answer = { params ->
            if (serverPaid) {
                // Marks the order paid and gives u1 the bought product, so the server side agrees
                // with the store.
                WalletRoutes.orders[params.orderId]!!.paid = true
                WalletRoutes.setSubscription("u1", params.productId)
            }
            PurchaseResult(status, params.orderId, "token-${params.orderId}")
        }
    }

    @Test
    fun paidTimedOutAndCancelledPurchasesEndAsTheStoreSays() {
        // Sets the first install time to now before the first purchase, which later shows one
        // new_user_payment event.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        storeAnswers(PurchaseStatus.Success)
        // A successful type 1 purchase shows the success dialog, sets a successful result and logs
        // app_purchase for order-1.
        val first = open().apply { buy(1) }
        assertTrue(first.childFragmentManager.findFragmentByTag("SubscribeSuccessDialogFragment") != null && first.result!!)
        assertTrue(events("app_purchase").single().contains("order_id=order-1"))
        // A successful type 16 change shows the change-success toast and finishes the activity.
        val change = open().apply { buy(16) }
        assertEquals(getString(R.string.subscription_change_success), ShadowToast.getTextOfLatestToast())
        assertTrue(change.requireActivity().isFinishing)
        // After two paid purchases: one new_user_payment, two ug_subscribe_success_detail and two
        // app_purchase events.
        assertEquals(listOf(1, 2, 2), listOf("new_user_payment", "ug_subscribe_success_detail", "app_purchase").map { events(it).size })
        storeAnswers(PurchaseStatus.Success, serverPaid = false)
        // A store success without server payment ends as a failure and finishes, and so does a
        // timeout.
        val unconfirmed = open().apply { buy(16) }
        assertTrue(unconfirmed.result == false && unconfirmed.requireActivity().isFinishing)
        storeAnswers(PurchaseStatus.Timeout)
        val late = open().apply { buy(16) }
        assertTrue(late.result == false && late.requireActivity().isFinishing)
        storeAnswers(PurchaseStatus.Cancel)
        val cancelled = open().apply { buy(16) }
        // A cancel sets no result, keeps the page open and logs result_type=cancel.
        assertTrue(cancelled.result == null && !cancelled.requireActivity().isFinishing)
        assertTrue(events("plan_change_result").last().contains("result_type=cancel"))
    }
}
