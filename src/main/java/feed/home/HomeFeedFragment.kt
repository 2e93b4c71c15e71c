/*
 * Runs the home feed screen: a tab strip over a pager of feed pages, a credit/subscribe bar,
 * creator shortcuts and a search entry. Tabs start from the cached tab config and are replaced
 * once the remote config loads. The host interfaces are forwarded to delegate objects. initViews
 * binds those delegates first, then wires the pager and tabs. It then starts the remote tab fetch,
 * defers the equity check until no dialog is showing, and finally asks the view model to load
 * data. EventBus refresh events are passed only to the feed page that is currently shown.
 */
package feed.home

import account.AccountManager
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import base.BaseFragment
import binding.HomeFeedFragmentBinding
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import com.pelneren.moss.common.ui.dialog.BaseDialog
import com.pelneren.moss.common.ui.tabs.TabLayout
import com.pelneren.moss.common.ui.tabs.TabLayoutMediator
import com.pelneren.moss.common.uikit.UiKitUtils
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import com.pelneren.moss.common.util.ViewUtils
import creatorservice.CreatorService
import creatortype.CreateType
import delegate.FeedAdapterDelegate
import delegate.FeedAdapterOwner
import delegate.HomeFeedHost
import delegate.HomeFeedHostDelegate
import delegate.HomeFragmentObserver
import delegate.HomeFragmentObserverDelegate
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost
import eventmodel.EventModelDelegate
import feedevent.RefreshFeedEvent
import feedlist.FeedListFragment
import homeaction.HomeActionHandler
import hometab.HomeTabRepository
import kotlinx.coroutines.launch
import listadapter.FeedListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.EventProvider
import page.requireLogin
import router.DeepLinkRouter
import service.ServiceLocator
import tracker.TrackEvent
import util.FeedbackHelper
import util.dp
import walletapi.WalletApi
import windowinsets.InsetsObserver

class HomeFeedFragment : BaseBindingFragment(), FeedAdapterOwner, EventProvider<EventModel>, HomeFeedHost,
    DownloadDialogHost, HomeFragmentObserver, HomeActionHandler {

    // Delegates
    private val adapterDelegate = FeedAdapterDelegate()
    private val eventModelDelegate = EventModelDelegate<EventModel>()
    private val homeHostDelegate = HomeFeedHostDelegate()
    private val homeObserverDelegate = HomeFragmentObserverDelegate()
    private val dialogDelegate = DialogDelegate()

    /**
     * setupViews calls initEventModel and observeHomeFragment with this fragment during initViews,
     * so getEventModel and getEventParams return whatever the delegate set up then.
     */
    override fun initEventModel(fragment: Fragment) = eventModelDelegate.initEventModel(fragment)
    override fun attachHomeHost(fragment: HomeFeedFragment) = homeHostDelegate.attachHomeHost(fragment)
    override fun observeHomeFragment(fragment: HomeFeedFragment) = homeObserverDelegate.observeHomeFragment(fragment)
    override fun bindFeedAdapter(fragment: HomeFeedFragment, adapter: FeedListAdapter) =
        adapterDelegate.bindFeedAdapter(fragment, adapter)
    override fun getEventModel(): EventModel? = eventModelDelegate.getEventModel()
    override fun getEventParams(): Map<String, Any> = eventModelDelegate.getEventParams()

    /**
     * setupViews calls bindHostFragment before anything else, which ties checkLogin and
     * hostContext in dialogDelegate to this fragment.
     */
    override fun bindHostFragment(lifecycleOwner: BaseFragment) = dialogDelegate.bindHostFragment(lifecycleOwner)

    override fun checkLogin(
        config: LoginConfig?,
        pageId: String?,
        action: (Boolean) -> Unit
    ) = dialogDelegate.checkLogin(config, pageId, action)

    override fun bindHostActivity(activity: BaseActivity) = dialogDelegate.bindHostActivity(activity)

    override fun bindHostDialog(callback: BaseDialog) = dialogDelegate.bindHostDialog(callback)

    override fun hostContext(): Context = dialogDelegate.hostContext()


    /**
     * The helpers take the fragment as an explicit argument instead of using this, so they reach
     * its tabAdapter and viewModel through that reference.
     */
    companion object {
        fun newInstance() = HomeFeedFragment()

        // Gives the initial tab list before the remote fetch in initViews. With no cached config
        // or no tabs it starts with an empty mutable list. Each tab's badge type is its first
        // label's type, or null when labels are missing or empty.
        private fun createTabAdapter(fragment: HomeFeedFragment): HomeTabAdapter {
            val data = HomeTabRepository.getCachedConfig()
            return HomeTabAdapter(
                fragment,
                data?.tabs?.map { tab ->
                    HomeTabAdapter.Tab(
                        tab.id,
                        tab.name,
                        tab.labels?.firstOrNull()?.type
                    )
                }?.toMutableList() ?: arrayListOf()
            )
        }

        private fun configureTab(
            fragment: HomeFeedFragment,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // Called by the mediator for each page position and indexes tabs directly, so it reads
            // the list that is current when the tab is built.
            val item = fragment.tabAdapter.tabs[position]
            tab.setText(item.tabName)
            // The custom view is inflated only once; a reused tab keeps its existing view, so the
            // badge lookup below always searches the same layout.
            if (tab.customView == null) tab.setCustomView(R.layout.home_tab_item)
            val badgeView = tab.customView?.findViewById<TextView>(R.id.tab_badge)
            badgeView?.let { tv ->
                val badge: String? = when (item.badgeCount) {
                    1 -> ResourceUtils.getString(R.string.tab_badge_type_one)
                    2 -> ResourceUtils.getString(R.string.tab_badge_type_two)
                    3 -> ResourceUtils.getString(R.string.tab_badge_type_three)
                    else -> null
                }
                tv.text = badge
                // Visibility follows the resolved text, so an empty string resource also hides the
                // badge.
                tv.isVisible = StringUtils.isNotEmpty(badge)
                UiKitUtils.applyFontWeight(tv, 600)
                if (tv.isVisible) {
                    // The gradient width depends on the measured label width
                    tv.doOnLayout {
                        tv.paint.shader = LinearGradient(
                            0f, 0f, tv.measuredWidth.toFloat(), 0f,
                            intArrayOf(
                                Color.parseColor("#FFF9DC"),
                                Color.parseColor("#FEDCFF"),
                                Color.parseColor("#D7D1FF")
                            ), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
                        )
                    }
                }
            }
        }

        // Shows the subscribe dialog automatically only for a logged-in user whose equity data is
        // loaded and has memberLevel 0. A null equity value compares as not 0, so no dialog
        // appears. The creator preload runs whether or not the user is logged in.
        private fun handleEquityCheck(
            fragment: HomeFeedFragment
        ) {
            if (AccountManager.isLoggedIn()) {
                val equity = ServiceLocator.get(WalletApi::class.java)
                    .equityData.value
                val isZero = equity?.memberLevel == 0
                if (isZero) {
                    ServiceLocator.get(WalletApi::class.java).showSubscribeDialog(
                        fragment.requireContext(),
                        SubscribeParam(
                            pageType = -1,
                            event = SubscribeEventModel(fragment.getPageName()),
                            autoShow = true
                        )
                    )
                }
            }
            ServiceLocator.get(CreatorService::class.java).preload()
        }

        // A failed login returns silently. Otherwise the view model flag picks the subscribe page
        // or the credit purchase screen. A detached fragment has a null context, and the elvis
        // return then drops the action.
        private fun handleCreditsAuth(fragment: HomeFeedFragment, success: Boolean) {
            if (!success) return
            if (fragment.viewModel.useSubscribePage()) {
                ServiceLocator.get(WalletApi::class.java).openSubscribePage(
                    fragment.context ?: return,
                    EventModel(fragment.getPageName())
                )
            } else {
                ServiceLocator.get(WalletApi::class.java)
                    .openCreditPurchase(fragment.context ?: return, EventModel(fragment.getPageName()))
            }
        }

        // Same gate as the credits handler, but the fallback opens the member center instead of
        // the credit purchase screen.
        private fun handleSubscribeAuth(fragment: HomeFeedFragment, success: Boolean) {
            if (!success) return
            if (fragment.viewModel.useSubscribePage()) {
                ServiceLocator.get(WalletApi::class.java).openSubscribePage(
                    fragment.context ?: return,
                    EventModel(fragment.getPageName())
                )
            } else {
                ServiceLocator.get(WalletApi::class.java)
                    .openMemberCenter(fragment.context ?: return)
            }
        }

        // Discards the login result, so checkSubscriptionAuth only drives the login flow.
        private fun ignoreAuthResult(success: Boolean) {}
    }

    // State
    val tabAdapter: HomeTabAdapter by lazy { createTabAdapter(this) }
    /**
     * Used as the page name for tracking, the login pageId and the creator event model.
     */
    private val pageId = "video_home_page"

    /**
     * The as? cast yields null instead of throwing, so every caller has to handle a missing
     * binding.
     */
    override fun getBinding(): HomeFeedFragmentBinding? = super.getBinding() as? HomeFeedFragmentBinding

    override val viewModel: HomeFeedViewModel by viewModels()

    override fun useEventBus(): Boolean = true

    /**
     * Jumps without animation to the first tab whose id matches. An unknown id, or a missing
     * binding, leaves the current page unchanged.
     */
    override fun handleHomeAction(homeAction: HomeAction) {
        val tabs = tabAdapter.tabs
        val index = tabs.indexOfFirst { it.tabId == homeAction.tabId }
        if (index != -1) {
            getBinding()?.viewPager?.setCurrentItem(index, false)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_feed

    /**
     * The layout receives both the view model and this fragment. Setting lifecycleOwner lets the
     * binding observe LiveData such as showCreditTip.
     */
    override fun bindView(view: View): ViewBinding {
        val binding = HomeFeedFragmentBinding.bind(view)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.lifecycleOwner = this
        return binding
    }

    override fun reportPageView() {
        TrackEvent(
            "page_view",
            mapOf("page" to getPageName())
        ).post()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        setupViews()
        setupTabs()
        // Re-lays out the view whenever window insets change.
        InsetsObserver.observe(view) { view.requestLayout() }
        // Refresh the tabs with the latest remote configuration
        lifecycleScope.launch {
            val tabs = HomeTabRepository.fetchConfig()?.tabs
            if (!tabs.isNullOrEmpty()) {
                tabAdapter.tabs = tabs.map { tab ->
                    HomeTabAdapter.Tab(
                        tab.id,
                        tab.name,
                        tab.labels?.firstOrNull()?.type
                    )
                }.toMutableList()
                tabAdapter.notifyDataSetChanged()
            }
        }
        // Deferred until no dialog is showing, so the subscribe dialog does not stack on another
        // dialog.
        DialogUtil.runWhenNoDialog(this) { handleEquityCheck(this) }
        setupViewModel()
    }

    override fun getPageName(): String = pageId

    private fun setupViews() {
        // These three calls run before the tabs and view model are set up, so the delegates are
        // bound before any click or event uses them.
        bindHostFragment(this)
        initEventModel(this)
        observeHomeFragment(this)
    }

    fun setupTabs() {
        getBinding()?.apply {
            // Keeps one page on each side of the current one alive, which is why the event handler
            // below needs more than isVisible to find the shown page.
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = tabAdapter

            tabLayout.apply {
                // 设置TabLayout的内边距
                ViewUtils.setHorizontalPadding(this, 8.dp)
                // Lets the tabs scroll into the 8dp side padding instead of being clipped at it.
                clipToPadding = false
                overScrollMode = View.OVER_SCROLL_NEVER
            }

            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position ->
                configureTab(this@HomeFeedFragment, tab, position)
            }.attach()

            // 设置点击监听
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab is treated as position 0 when reading the tab id for tracking.
                    val pos = tab?.position ?: 0
                    TrackEvent(
                        "discover_tab_click",
                        mapOf("tab_id" to tabAdapter.tabs[pos].tabId)
                    ).postWith(this@HomeFeedFragment)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * Runs last in initViews, after the binding, tabs and delegates are ready.
     */
    private fun setupViewModel() = viewModel.apply {
        loadHomeData()
    }

    fun checkSubscriptionAuth() {
        requireLogin(
            fragment = this,
            pageId = pageId,
            callback = { ignoreAuthResult(it) })
    }

    /**
     * Ignored while any dialog is showing. Otherwise the credit tip is hidden both in the view
     * model and in the repository before the click is tracked and the login check starts.
     */
    fun onCreditBarClick() {

        if (DialogUtil.hasShowingDialog(this)) return
        viewModel.showCreditTip.value = false
        HomeTabRepository.setCreditTipVisible(false)
        // 埋点
        TrackEvent(
            "credit_subscription_bar_click",
            mapOf("bar_clk_type" to "credits")
        ).postWith(this)
        // 授权检查+处理信用点购买请求
        requireLogin(
            fragment = this,
            pageId = pageId,
            callback = { handleCreditsAuth(this, it) })
    }

    /**
     * Same dialog guard and tracking as the credit bar, with bar_clk_type "subscribe". It leaves
     * the credit tip alone.
     */
    fun onSubscribeBarClick() {
        if (DialogUtil.hasShowingDialog(this)) return
        // 埋点
        TrackEvent(
            "credit_subscription_bar_click",
            mapOf("bar_clk_type" to "subscribe")
        ).postWith(this)
        requireLogin(
            fragment = this,
            callback = { handleSubscribeAuth(this, it) },
            pageId = pageId
        )
    }

    /**
     * The three creator entries differ only in CreateType; each runs the feedback helper before
     * launching.
     */
    fun onCreateStoryClick() {
        FeedbackHelper.perform()
        launchCreator(CreatorParam(type = CreateType.A2I))
    }

    fun onCreateVideoClick() {
        FeedbackHelper.perform()
        launchCreator(CreatorParam(type = CreateType.I2V))
    }

    fun onCreateTextClick() {
        FeedbackHelper.perform()
        launchCreator(CreatorParam(type = CreateType.T2V))
    }

    fun onSearchClick() {
        TrackEvent(
            "search_btn_click",
            mapOf("page" to getPageName())
        ).post()
        val deeplinkUrl = "exampleapp://search"
        val encodedUrl = Uri.encode(deeplinkUrl)
        ServiceLocator.get(DeepLinkRouter::class.java)
            .open(context, "exampleapp://compose?openUrl=$encodedUrl")
    }

    /**
     * Tracking is posted unless needShowEvent is false. requireActivity throws if the fragment is
     * not attached.
     */
    fun launchCreator(param: CreatorParam, needShowEvent: Boolean = true) {
        if (needShowEvent) {
            TrackEvent(
                "function_bar_click",
                mapOf("function" to param.type.eventKey)
            ).postWith(this)
        }
        ServiceLocator.get(CreatorService::class.java)
            .openCreator(param = param, activity = requireActivity(), event = EventModel(pageId))
    }

    /**
     * Sets the bottom container's padding to the navigation bar height, and does nothing when the
     * binding or the container is null.
     */
    fun updateBottomPadding() {
        getBinding()?.apply {
            bottomContainer?.let {
                val height = ResourceUtils.getNavigationBarHeight(requireContext())
                ViewUtils.setBottomPadding(it, height)
            }
        }
    }

    /**
     * Delivered on the main thread, so reading the child fragments and calling the view model are
     * done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFeedEvent(event: RefreshFeedEvent) {
        // 找到当前可见的feed fragment
        val fragments = childFragmentManager.fragments
        // Only the current tab's FeedListFragment (the pager hides the menus of the offscreen
        // pages) receives the insert. If none is shown, the event is dropped without tracking.
        val visibleFeedFragment = fragments.firstOrNull {
            // The first child in fragment-manager order that passes all three checks wins.
            it.isVisible && it.isMenuVisible && it is FeedListFragment
        } as? FeedListFragment

        // 如果找到了feed fragment，执行插入更新操作
        visibleFeedFragment?.let { feedFragment ->
            TrackEvent(
                "rd_insert_video",
                mapOf("insert_ids" to event.insertIds.joinToString(","))
            ).post()
            // The ids are tracked first as one comma-joined string (ids 3 and 7 give "3,7"). They
            // are then passed as an array in the extras bundle, with replay and isRefresh both
            // false.
            feedFragment.viewModel.refreshFeed(
                replay = false, isRefresh = false, extParams = bundleOf(
                    "insert_ids" to event.insertIds
                )
            )
        }
    }

}
