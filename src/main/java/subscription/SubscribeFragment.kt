/*
 * Shows a subscription-plans page and runs the purchase flow. The nested ViewModel loads tabs of
 * plans from WalletRepo on a background dispatcher and publishes them through LiveData. The
 * data-bound fragment turns each non-empty list into ViewPager2 pages joined to the tab bar by a
 * TabLayoutMediator, and picks the first tab from the launch SubscribeParam. The button title and
 * subtitle are derived from selectedPlan. A subscribe click is routed by plan type to an info
 * dialog, an upgrade confirmation, a direct purchase or the store's subscription management, and
 * purchase outcomes set the activity result, post PlanChangeEvent and send report events. Any
 * PlanChangeEvent received over EventBus reloads the list, and the observer then selects a tab
 * again.
 */
package subscription

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import walletbinding.WalletSubscribeFragmentBinding
import agreement.AgreementService
import app.report.ReportEvent
import app.wallet.PlanChangeEvent
import app.wallet.WalletNavigator
import app.wallet.repo.PurchaseResult
import app.wallet.repo.PurchaseStatus
import app.wallet.repo.WalletRepo
import base.BaseDialogFragment
import base.FinishState
import base.LoadingState
import base.ToolbarStyle
import base.ViewModelBase
import subscription.DetailItem
import com.weaver.app.claymore.claymore
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.api.SubscribeResult
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribePlanBinder.SubscribePlan
import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.ui.tabs.TabLayoutMediator
import com.pelneren.moss.common.util.closePage
import com.pelneren.moss.common.util.fadeIn
import com.pelneren.moss.common.util.fadeOut
import com.pelneren.moss.common.util.getString
import com.pelneren.moss.common.util.hasContent
import com.pelneren.moss.common.util.isPageDestroyed
import com.pelneren.moss.common.util.removeOverScroll
import com.pelneren.moss.common.util.resColor
import com.pelneren.moss.common.util.runSafely
import com.pelneren.moss.common.util.toast
import dispatcher.backgroundDispatcher
import event.EventProvider
import ext.AppInstallInfo
import ext.hoursBetween
import ext.orDefault
import ext.orZero
import ext.refresh
import ext.update
import param.getParam
import param.putResult
import product.priceValue
import textstyle.setBold
import textstyle.setMedium
import delegate.EventDelegate
import util.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Event-provider behaviour is delegated to an EventDelegate instance, and registerEventBus opts
 * the fragment into the EventBus subscription below.
 */
class SubscribeFragment : BaseDialogFragment(), EventProvider<EventModel> by EventDelegate<EventModel>() {
    companion object {
        val LOG_TAG = "SubscribeFragment"
    }

    /**
     * Obtained with activityViewModels, so one instance is scoped to the hosting activity and
     * keeps the loaded plans and the selection when this fragment's view is recreated; init starts
     * the first load as soon as it is created.
     */
    class ViewModel : ViewModelBase() {
        private var lastProductId: String? = null

        val plansData = MutableLiveData<List<SubscribePageItem>>()

        /**
         * Null until a plan is chosen; title and subtitle are mapped from it, onSubscribe fails at
         * once while it is null, and findSelectedTabIndex may set it from the launch productType.
         */
        val selectedPlan = MutableLiveData<SubscribePlan?>(null)

        val isTrialEligible: Boolean = true

        val autoRenewState = MutableLiveData(false)

        /**
         * Starts with a string resource and is replaced by the tip from a successful load.
         */
        val titleText = MutableLiveData<String>(R.string.subscription_bottom_tip.getString())

        /**
         * Recomputed only when selectedPlan emits, so a change to plansData alone does not update
         * it even though buildTitle reads findBasePlan.
         */
        val title: LiveData<String> = selectedPlan.map { buildTitle(this, it) }

        val subtitle: LiveData<CharSequence> = selectedPlan.map { buildSubtitle(it) }

        init {
            loadSubscribeProductList()
        }

        // 按当前选中套餐的类型决定按钮文案
        private fun buildTitle(viewModel: ViewModel, plan: SubscribePlan?): String {
            // Types 8 and 7 share a branch; type 1 shows the upgrade text only when trial
            // eligibility is false and a type 7 plan exists in the loaded tabs; types 16, 12 and
            // 14 show the upgrade text; every other type, and a null plan, formats the pay price,
            // and with a null plan that argument becomes the text "null".
            val title = when (plan?.bean?.planType) {
                8L, 7L -> {
                    if (viewModel.isTrialEligible) {
                        R.string.subscription_manage.getString()
                    } else {
                        R.string.subscription_current.getString()
                    }
                }
                1L -> {
                    if (!viewModel.isTrialEligible && viewModel.findBasePlan() != null) {
                        R.string.subscription_upgrade.getString()
                    } else {
                        R.string.subscription_subscribe.getString()
                    }
                }
                16L, 12L, 14L -> {
                    R.string.subscription_upgrade.getString()
                }
                else -> {
                    R.string.subscription_pay_price.getString(plan?.payPrice?.value.toString())
                }
            }
            return title
        }

        /**
         * A null plan gives an empty string and an active free trial gives the trial-days text.
         * Otherwise price text and suffix are joined before formatting, e.g. "9.99" and "/month"
         * are passed as "9.99/month".
         */
        private fun buildSubtitle(b: SubscribePlan?): CharSequence {
            val subtitle = when {
                b == null -> {
                    ""
                }
                b.freeTrial.value == true -> {
                    SpannableString(R.string.subscription_free_trial_desc.getString(b.freeTrialDays.value.toString()))
                }
                else -> {
                    R.string.subscription_price_desc.getString("${b.priceText.value}${b.priceSuffix.value}")
                }
            }
            return subtitle
        }

        /**
         * Sets the loading state synchronously with value, so it must be called on the main
         * thread; results come back from the background with postValue. A null result leaves the
         * previous plans and tip in place, but the page is still marked loaded and finished.
         * Called from init and from onRefreshWalletEvent.
         */
        fun loadSubscribeProductList() {
            loadState.value = LoadingState("")
            viewModelScope.launch(backgroundDispatcher()) {
                val value = WalletRepo.loadSubscribeProducts()
                value?.let {
                    plansData.postValue(it.tabs)
                    lastProductId = it.lastProductId
                    titleText.postValue(it.tip)
                }
                isLoaded.postValue(true)
                loadState.postValue(FinishState())
            }
        }

        /**
         * The plan is captured when the call is made, so a later selection change does not affect
         * this purchase. The purchase runs on the background dispatcher, and viewModelScope then
         * resumes on the main dispatcher, so onEnd is called on the main thread.
         */
        fun onSubscribe(activity: Activity, onEnd: (PurchaseResult) -> Unit) {
            val selectedPlan = selectedPlan.value
            if (selectedPlan == null) {
                onEnd(PurchaseResult(PurchaseStatus.Failed))
                return
            }

            loadState.value = LoadingState("", true)
            viewModelScope.launch {
                val result = withContext(backgroundDispatcher()) {
                    WalletRepo.purchase(activity, this@ViewModel, selectedPlan)
                }
                loadState.value = FinishState()
                onEnd(result)
            }
        }

        /**
         * Scans the tabs in order and returns the first plan of type 7; before any load, or when
         * none exists, it returns null.
         */
        fun findBasePlan(): SubscribePlan? {
            val subscribeList = plansData.value
            return subscribeList?.firstNotNullOfOrNull { it.plans.firstOrNull { it.bean.planType == 7L } }
        }
    }

    override val layoutId = R.layout.fragment_subscribe

    override val viewModel: ViewModel by activityViewModels()

    override val pageId = "subscription_page"

    /**
     * Read from the fragment arguments on first access; null when there are no arguments.
     */
    val subscribeParam: SubscribeParam? by lazy {
        arguments?.getParam<SubscribeParam>()
    }

    override val registerEventBus = true

    /**
     * Restricts the tabId, productType and badge rules in findSelectedTabIndex to the first
     * non-null list, so reloads after a plan change fall through to the type 7 search.
     */
    var firstLoad = true

    override val toolbarConfig = ToolbarStyle.ToolbarConfig(
        backgroundColor = resColor(R.color.subscribe_page_bg)
    )

    /**
     * Starts with an empty list; the observer fills it, and each page is created from its position
     * alone.
     */
    val tabAdapter: FragmentListAdapter<SubscribePageItem> by lazy {
        FragmentListAdapter(this, ArrayList()) { position: Int -> SubscribePageFragment.newInstance(position) }
    }

    /**
     * Updated only from findSelectedTabIndex; onPageSelected reports a tab change only for
     * positions that differ from it.
     */
    var selectedTab = 0

    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (selectedTab != position) {
                // The reported tab id falls back to -1 when the list or the tab id is null.
                val id = viewModel.plansData.value?.get(position)?.tab?.id
                ReportEvent("subscription_tab_change", mutableMapOf("tab_id" to id.orDefault(-1).toString())).send(this@SubscribeFragment)
                Logger.d(LOG_TAG) {
                    "onPageSelected:$position"
                }
            }
        }
    }

    override fun trackPageView() {
        ReportEvent("page_view").send(this)
    }

    /**
     * Gives the binding both the fragment and the ViewModel, so the layout's binding expressions
     * can reach either one.
     */
    override fun createBinding(view: View): ViewBinding {
        Logger.d(LOG_TAG) { "initBinding:$arguments---$subscribeParam" }
        return WalletSubscribeFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            setFragment(this@SubscribeFragment)
            setViewModel(this@SubscribeFragment.viewModel)

            this@SubscribeFragment.onAttachChildFragment()

            // 折叠到头部高度后显示标题
            appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
                Logger.d("test") { "onOffsetChanged verticalOffset: $verticalOffset" }
                // AppBarLayout reports 0 when fully expanded and negative values while it
                // collapses. With a 300px header, an offset of -320 gives 320, which fades the
                // title in if it is hidden; the return skips the fade-out check for that call.
                val offset = abs(verticalOffset)
                val headerHeight = headerLayout.measuredHeight
                if (offset >= headerHeight && titleTv.isGone) {
                    titleTv.fadeIn(250L)
                    return@addOnOffsetChangedListener
                }
                if (offset < headerHeight && titleTv.isVisible) {
                    titleTv.fadeOut(250L)
                }
            }
            // Empty lists are ignored, so the tabs already shown stay in place when a reload
            // returns nothing.
            this@SubscribeFragment.viewModel.plansData.observe(viewLifecycleOwner) { list ->
                if (list.isEmpty()) {
                    return@observe
                }
                // The adapter gets its own copy and is refreshed before the mediator is attached,
                // so the pages exist when the tabs are built.
                tabAdapter.setData(list.toMutableList())
                tabAdapter.notifyDataSetChanged()
                // Every non-empty emission builds and attaches a new mediator, which sets each
                // tab's title and bold styling, and shows or removes its badge.
                TabLayoutMediator(subscribeTab, subscribeVp) { tab, position ->
                    val item = list[position]
                    tab.setText(item.title)
                    tab.customView?.findViewById<TextView>(android.R.id.text1)?.setBold(true)
                    tab.customView?.findViewById<TextView>(android.R.id.icon1)?.setMedium(true)
                    if (item.badge.isEmpty()) {
                        tab.removeBadge()
                    } else {
                        tab.setBadgeText(item.badge)
                    }
                }.attach()
                // selectedTab is set before the jump, so the listener still registered from a
                // previous emission does not report this move as a user tab change; smoothScroll
                // false jumps without animation. A result of -1 keeps the current page.
                val index = findSelectedTabIndex(list)
                if (index >= 0) {
                    selectedTab = index
                    subscribeVp.setCurrentItem(index, false)
                }
                // Removing the listener before adding it keeps repeated emissions from registering
                // it more than once.
                subscribeVp.unregisterOnPageChangeCallback(pageChangeListener)
                subscribeVp.registerOnPageChangeCallback(pageChangeListener)
            }

            subscribeVp.removeOverScroll()
        }
    }

    /**
     * Returns null when there is no binding or it has another type.
     */
    override fun getBinding() = super.getBinding() as? WalletSubscribeFragmentBinding

    fun onTermsOfUseClick() {
        val service = claymore<AgreementService>()
        // Does nothing when the fragment is not attached to a context.
        val context = context ?: return
        service.openTermsOfUse(context)
    }

    fun onPrivacyPolicyClick() {
        val service = claymore<AgreementService>()
        val context = context ?: return
        service.openPrivacyPolicy(context)
    }

    /**
     * Runs on the main thread for every PlanChangeEvent, including the ones this fragment posts
     * after a purchase, so a successful purchase also reloads the plan list here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWalletEvent(event: PlanChangeEvent) {
        viewModel.loadSubscribeProductList()
    }

    /**
     * The name is wrapped in bracket characters and then inserted into the hint. The span is set
     * only when the name is found after index 0 and fits in the text; e.g. found at 12 with length
     * 8 in 40 characters, characters 12 up to 20 become clickable.
     */
    private fun buildAgreementText(): CharSequence {
        val agreementName = "\u300a" + R.string.subscription_agreement_name.getString() + "\u300b"
        val agreements = SpannableString(R.string.subscription_agreement_hint.getString(agreementName))
        val start = agreements.indexOf(agreementName)
        if (start > 0 && agreementName.length + start <= agreements.length) {
            agreements.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val service = claymore<AgreementService>()
                    val context = context ?: return
                    service.openSubscriptionAgreement(context)
                }

                // linkColor is set before super so the span's link color uses it, and underline is
                // cleared after super, which would otherwise enable it.
                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = resColor(R.color.agreement_link)
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, start, agreementName.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return agreements
    }

    fun bindAgreementText(binding: WalletSubscribeFragmentBinding) {
        binding.agreementTv.text = buildAgreementText()
        // ClickableSpan clicks are delivered only when a LinkMovementMethod is installed;
        // highlightColor is the background shown while the link is pressed.
        binding.agreementTv.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementTv.highlightColor = resColor(R.color.agreement_highlight)
    }

    fun notifyWalletRefresh() {
        // Opens WalletNavigator with an EventModel carrying this page's id; the context passed may
        // be null.
        claymore<WalletNavigator>().open(context, EventModel(pageId))
    }

    fun dismissSelf() {
        closePage()
    }

    fun toggleAutoRenew() {
        // A null state counts as unchecked, so the first toggle sets it to true.
        val checked = viewModel.autoRenewState.value == true
        viewModel.autoRenewState.value = !checked
    }

    fun onSubscribeClick() {
        // Captured before the purchase, so the result handling below uses the base plan as it was
        // when the button was pressed.
        val basePlan = viewModel.findBasePlan()
        // Without a selected plan nothing is reported or purchased.
        val planType = viewModel.selectedPlan.value?.bean?.planType ?: return
        ReportEvent("plan_change_click")
            .putString("change_type", if (planType == 13L) "pay_upgrade_plan" else "change_plan")
            .putLong("from_plan", basePlan?.bean?.planId)
            .putLong("to_plan", viewModel.selectedPlan.value?.bean?.planId)
            .send(this)
        // Shared by the direct-purchase path and the upgrade-confirmation path; the destroyed-page
        // check stops a late result from touching a fragment that is gone.
        val subscribe: (Activity) -> Unit = { act ->
            viewModel.onSubscribe(act) { result ->
                if (isPageDestroyed()) {
                    return@onSubscribe
                }
                when (result.status) {
                    PurchaseStatus.Success -> {
                        viewModel.selectedPlan.value?.let { trackPurchaseSuccess(result, it.bean, it.item.product) }
                        // With no base plan, the plan's privilege is set to type 7 locally and
                        // selectedPlan is refreshed so its derived title and subtitle can change;
                        // the page then stays open with a success dialog. With a base plan, the
                        // page closes after a toast whose text depends on whether the type is 16.
                        if (basePlan == null) {
                            viewModel.selectedPlan.value?.privilegeData?.update { it.planType = 7L }
                            viewModel.selectedPlan.refresh()
                            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                                putResult(SubscribeResult(subscribeParam?.requestCode.orDefault(-1), true, subscribeParam?.extra))
                            })
                            SubscribeSuccessDialog.show(childFragmentManager)
                        } else {
                            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                                putResult(SubscribeResult(subscribeParam?.requestCode.orDefault(-1), true, subscribeParam?.extra))
                            })
                            toast(if (planType == 16L) R.string.subscription_change_success else R.string.subscription_success)
                            closePage()
                        }
                        // Posted on every success, which reaches onRefreshWalletEvent while this
                        // fragment is still registered.
                        EventBus.getDefault().post(PlanChangeEvent())
                    }
                    PurchaseStatus.Failed -> {
                        toast(R.string.subscription_failed)
                    }
                    PurchaseStatus.Cancel -> Unit
                    // A timeout is returned as an unsuccessful result, but a refresh event is
                    // still posted and the page closes.
                    PurchaseStatus.Timeout -> {
                        activity?.setResult(Activity.RESULT_OK, Intent().apply {
                            putResult(SubscribeResult(subscribeParam?.requestCode.orDefault(-1), false, subscribeParam?.extra))
                        })
                        EventBus.getDefault().post(PlanChangeEvent())
                        closePage()
                    }
                }
                // Sent for every status, including Cancel, after the branch above has run.
                ReportEvent("plan_change_result")
                    .putString("change_type", if (planType == 13L) "pay_upgrade_plan" else "change_plan")
                    .putLong("from_plan", basePlan?.bean?.planId)
                    .putLong("to_plan", viewModel.selectedPlan.value?.bean?.planId)
                    .putString("result_type", result.status.reportValue)
                    .send(this)
            }
        }
        // Types 7 and 8 skip to opening store subscription management. Types 15 and 12 show an
        // info dialog and stop. Other types buy directly unless they are type 1 or 14 with a base
        // plan, which needs confirmation first.
        if (planType != 7L && planType != 8L) {
            if (planType == 15L) {
                CommonDialog.show(
                    childFragmentManager,
                    R.string.plan_change_dialog_title.getString(),
                    R.string.plan_change_dialog_content.getString(),
                    CommonDialog.positiveButton(R.string.dialog_confirm.getString()),
                    onPositiveClick = { }
                )
                return
            }
            if (planType == 12L) {
                val fragmentManager = childFragmentManager
                val title = R.string.plan_change_dialog_title.getString()
                CommonDialog.show(
                    fragmentManager,
                    title,
                    viewModel.selectedPlan.value?.bean?.changeTips ?: "",
                    CommonDialog.positiveButton(R.string.dialog_confirm.getString()),
                    onPositiveClick = { }
                )
                return
            }
            // && binds tighter than ||, so type 1 without a base plan, or type 3 with one, both
            // buy directly.
            if (planType != 1L && planType != 14L || basePlan == null) {
                val activity = activity ?: return
                subscribe(activity)
                return
            }
            val fragmentManager = childFragmentManager
            // Returns silently if the base plan has no product id.
            val productId = basePlan.bean.productId ?: return
            val targetBean = viewModel.selectedPlan.value?.bean
            if (targetBean != null) {
                SubUpgradeDialog.show(fragmentManager, SubUpgradeParams(productId, targetBean)) {
                    ReportEvent("plan_change_confirm")
                        .putString("change_type", "change_plan")
                        .putLong("from_plan", basePlan.bean.planId)
                        .putLong("to_plan", viewModel.selectedPlan.value?.bean?.planId)
                        .send(this)
                    val activity = activity ?: return@show
                    subscribe(activity)
                }
            }
            return
        }
        // startActivity throws when no app can handle the view intent, and runSafely contains that
        // failure.
        runSafely {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            context?.startActivity(intent)
        }
    }

    /**
     * Priority on the first list is a tab matching tabId, then a tab holding a plan of the
     * requested productType, then the first tab with a badge; on every call, the last option is
     * the first tab holding a type 7 plan. Returns -1 for a null list or when nothing matches.
     */
    fun findSelectedTabIndex(list: List<SubscribePageItem>?): Int {
        if (list == null) {
            return -1
        }

        // 根据传入的 id 进行索引
        val tabParam = subscribeParam
        // With a null param the tabId search still runs, but every item fails the check, so the
        // result is -1. Example: tabId 3 matching the tab at index 2 gives 2; a tabId of -1 skips
        // the search.
        var result = if ((tabParam == null || tabParam.tabId != -1) && firstLoad) {
            list.indexOfFirst { item ->
                val param = subscribeParam
                param != null && item.tab.id == param.tabId
            }
        } else {
            -1
        }

        val planParam = subscribeParam
        if (result == -1 && (planParam == null || planParam.productType != -1) && firstLoad) {
            // Runs only when no tab matched the tabId, so that match keeps its priority.
            result = list.indexOfFirst { item ->
                item.plans.firstOrNull { it.bean.productType == subscribeParam?.productType } != null
            }
            // Besides choosing the tab, the matching plan becomes the only selected plan in that
            // tab and is written to selectedPlan.
            if (result != -1) {
                val plans = list[result].plans
                val item = plans.firstOrNull { it.bean.productType == subscribeParam?.productType }
                item?.let { plan ->
                    plans.forEach { it.selected.value = false }
                    plan.selected.value = true
                    viewModel.selectedPlan.value = plan
                }
            }
        }

        if (result == -1 && firstLoad) {
            result = list.indexOfFirst { it.badge.hasContent() }
        }

        if (result == -1) {
            result = list.indexOfFirst {
                it.plans.any { it.bean.planType == 7L }
            }
        }

        // Cleared only when a non-null list reaches this point, and the observer never passes
        // empty lists, so the launch-parameter rules apply to the first non-empty list only.
        if (firstLoad) {
            firstLoad = false
        }

        return result
    }

    fun trackPurchaseSuccess(result: PurchaseResult, bean: PrivilegeBean?, product: ProductItem?) {
        // new_user_payment is sent at most once while WalletRepo's flag stays set, and only within
        // 24 hours of install time; the other two events are sent on every success. A null product
        // turns the price into the text "null".
        if (!WalletRepo.newUserPaymentReported && hoursBetween(AppInstallInfo.installTime(), System.currentTimeMillis()) < 24) {
            ReportEvent(
                "new_user_payment", mutableMapOf(
                    "order_id" to (result.orderId ?: ""),
                    "payment_time" to System.currentTimeMillis().toString(),
                    "payment_type" to "credit",
                    "price" to (product?.priceValue()).toString(),
                    "price_unit" to (product?.priceUnit ?: ""),
                ),
            ).send(this)
            WalletRepo.newUserPaymentReported = true
        }

        ReportEvent(
            "ug_subscribe_success_detail", mutableMapOf(
                "product_type" to bean?.productType.orZero(),
                "charge_type" to bean?.chargeType.orZero(),
                "order_id" to (result.orderId ?: ""),
                "payment_time" to System.currentTimeMillis().toString(),
                "price" to (product?.priceValue()).toString(),
                "price_unit" to (product?.priceUnit ?: "")
            ),
        ).send(this)

        ReportEvent(
            "app_purchase", mutableMapOf(
                "order_id" to (result.orderId ?: ""),
                "payment_time" to System.currentTimeMillis().toString(),
                "payment_type" to "privilege",
                "product_type" to bean?.productType.orZero(),
                "charge_type" to bean?.chargeType.orZero(),
                "price" to (product?.priceValue()).toString(),
                "price_unit" to (product?.priceUnit ?: "")
            )
        ).send(this)
    }
}
