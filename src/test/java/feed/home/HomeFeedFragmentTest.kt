/*
 * Tests HomeFeedFragment inside MainActivity. It covers the tab bar built from the cached and then
 * the fetched tab config, the tab badges, template cards with their impressions, click throttling
 * and feed inserts, the credit, subscribe and create bars, and the subscribe page that opens by
 * itself once no dialog is showing. Each open() builds a new activity and records its controller,
 * and main, frag and b always read the newest one, so every helper acts on the latest page.
 * Analytics are read back from log lines tagged TrackEvent, and next() takes the next intent the
 * activity started.
 */
package feed.home

import account.AccountManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.FeedRoutes
import backend.WalletRoutes
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.WalletServiceImpl
import com.pelneren.moss.common.bean.template.VideoTemplateBean
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.util.ViewUtils
import com.tencent.mmkv.MMKV
import createevent.VideoCreateEvent
import creation.CreateType.*
import feedevent.RefreshFeedEvent
import feedlist.FeedListFragment
import home.HomeRouter
import hometab.HomeTabRepository
import impression.ImpressionManager
import loginsource.LoginFrom
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import testing.AppRun
import user.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFeedFragmentTest : AppRun() {
    /**
     * Every controller is kept, so close() can tear down all activities after a test, not only the
     * last one.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()
    private val main get() = opened.last().get()
    /**
     * Uses last() because the activity can hold two HomeFeedFragments after the replace in
     * zeroLevelSubscribePageAfterDialogs.
     */
    private val frag get() = main.supportFragmentManager.fragments.filterIsInstance<HomeFeedFragment>().last()
    private val b get() = frag.getBinding()!!

    @Before
    fun signOut() {
        UserManager.update(null)
        ViewUtils.setAppClickable(true)
        WalletServiceImpl.autoShown = false
    }

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /** Lets the stand-in's replies arrive, then runs the frames (bindings) they cause. */
    private fun settle() = idle().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun open() {
        opened += Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    private fun events(name: String) = ShadowLog.getLogsForTag("TrackEvent").map { it.msg }.filter { it.startsWith("$name ") }
    /**
     * For each matching line, keeps the text after '=' without the closing brace, so
     * "discover_tab_click {tab_id=new}" gives new, and joins all matches with ", ".
     */
    private fun values(name: String) = events(name).joinToString { it.substringAfter('=').trimEnd('}') }
    private fun next() = shadowOf(main).nextStartedActivity
    /**
     * Reads the SubscribeParam extra from the next started intent and fails if it is missing.
     */
    private fun param() = next().getParcelableExtra<SubscribeParam>(SubscribeParam::class.java.name)!!
    private fun login() = AccountManager.onLogin(UserBean("u1", "t1"), LoginFrom.TOKEN)
    private fun tab(i: Int) = b.tabLayout.getTabAt(i)!!
    private fun click(v: View) = v.performClick().also { settle() }

    /** The cards of the first row of tab [tabId]'s feed. */
    private fun cards(tabId: String): RecyclerView = frag.childFragmentManager.fragments.filterIsInstance<FeedListFragment>()
        .first { it.feedTabId == tabId }.let { (it.view as RecyclerView).getChildAt(0).findViewById(R.id.template_cate_rv) }

    private fun firstName(tabId: String) = cards(tabId).getChildAt(0).findViewById<TextView>(R.id.template_name).text

    @Test
    fun tabsBadgesClicksAndHomeActions() {
        // Seeds the tab cache with one "Cached" tab and makes the server return no tabs, so this
        // first page can only show the cache. The finally block restores the normal route whether
        // or not the open succeeds.
        MMKV.mmkvWithID("HomeTabRepository")!!.encode("home_tab_config", """{"tabs":[{"id":"c","name":"Cached"}]}""")
        Backend.route("GET", FeedRoutes.TAB_CONFIG) { mapOf("tabs" to emptyList<Any>()) }
        try { open() } finally { Backend.route("GET", FeedRoutes.TAB_CONFIG) { FeedRoutes.tabConfig() } }
        val tabs = { (0 until b.tabLayout.tabCount).map(::tab) }
        assertEquals(listOf("Cached"), tabs().map { it.text })
        // A second activity now gets the full tab list from the server.
        open()
        assertEquals(listOf("For You", "New", "Free", "Nature"), tabs().map { it.text })
        val badges = tabs().map { it.customView!!.findViewById<TextView>(R.id.tab_badge) }
        assertEquals("Hot, New, Free", badges.take(3).joinToString { it.text })
        // The first three tabs show badges whose text paint has a shader; the fourth tab's badge
        // is hidden.
        assertTrue(badges.take(3).all { it.isShown && it.paint.shader != null } && !badges[3].isShown)

        click(tab(1).view)
        assertEquals("discover_tab_click {tab_id=new}", events("discover_tab_click").last())
        assertEquals("Paper Craft", firstName("new"))

        // Routes a HomeAction for "free" through HomeRouter and delivers the resulting intent to
        // the current activity. A later action with the unknown id "gone" leaves the pager on Free
        // at index 2.
        ClassInstanceSequences.instance(HomeRouter::class.java).navigate(main, HomeAction("free"))
        opened.last().pause().newIntent(next()).resume()
        frag.handleHomeAction(HomeAction("gone"))
        assertEquals(2, b.viewPager.currentItem)
    }

    @Test
    fun templateImpressionClickGateAndInsert() {
        open()
        val cards = cards("for_you")
        // Reports the first card as shown, which logs sample_card_view for vid_1001 once.
        ImpressionManager().onItemShown((cards.getChildViewHolder(cards.getChildAt(0)) as TemplateItemBinder.ViewHolder).currentItem()!!)
        assertEquals(1, events("sample_card_view").count { "vid_1001" in it })

        // Two clicks in a row: only the first opens a template and the second starts nothing.
        // After 500 ms of looper time, a click on the second card opens vid_1002.
        cards.getChildAt(0).performClick()
        cards.getChildAt(1).performClick()
        assertEquals("exampleapp://template?video_id=vid_1001", next().dataString)
        assertNull(next())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        cards.getChildAt(1).performClick()
        assertEquals("exampleapp://template?video_id=vid_1002", next().dataString)

        click(tab(1).view)
        // While the New tab is selected, a RefreshFeedEvent refetches that tab with insertIds in
        // the query and logs rd_insert_video. The inserted template's card then comes first.
        EventBus.getDefault().post(RefreshFeedEvent(listOf("vid_1001")))
        settle()
        assertEquals(mapOf("tabId" to "new", "insertIds" to "vid_1001"), Backend.last(FeedRoutes.TEMPLATE_FEED)!!.query)
        assertEquals(listOf("rd_insert_video {insert_ids=vid_1001}"), events("rd_insert_video"))
        assertEquals("Sunset Drive", firstName("new"))

        // A card rebound to a template without a cover drops the earlier cover and its load.
        val card = (cards.getChildViewHolder(cards.getChildAt(0)) as TemplateItemBinder.ViewHolder).binding
        val glideTarget = com.bumptech.glide.R.id.glide_custom_view_target_tag
        assertNotNull(card.coverImage.getTag(glideTarget))
        card.holder!!.onBind(TemplateItemBinder.TemplateItem(VideoTemplateBean("vid_x", name = "No cover")))
        assertNull(card.coverImage.getTag(glideTarget) ?: card.coverImage.drawable)
    }

    @Test
    fun barsButtonsAndViewModel() {
        open()
        val vm = frag.viewModel
        click(b.homeCreditBar)
        // Clicking the credit bar while signed out hides the credit tip, both on screen and in the
        // repository, and opens the login page.
        assertFalse(b.homeCreditTip.isShown || HomeTabRepository.isCreditTipVisible())
        assertEquals(LoginVerifyActivity::class.java.name, next().component!!.className)
        click(b.homeSearch)
        // Search opens the compose link, with the search link URL-encoded as openUrl.
        assertEquals("exampleapp://compose?openUrl=exampleapp%3A%2F%2Fsearch", next().dataString)

        login()
        settle()
        assertTrue(vm.loginState.value!! && !b.homeLogin.isShown)
        val bars = listOf(b.homeCreditBar, b.homeSubscribeBar)
        // Clicks a bar and returns the SubscribeParam's productType and whether it carries an
        // event, for example "-1 true".
        val opens = { v: View -> click(v).let { param() }.run { "$productType ${event != null}" } }
        assertEquals(listOf("-1 true", "-1 true"), bars.map(opens))
        WalletRoutes.setSubscription("u1", "pro_month")
        // Once u1 has pro_month and a VideoCreateEvent has been posted, the credit bar passes
        // product type 2 and the subscribe bar passes no event.
        EventBus.getDefault().post(VideoCreateEvent())
        settle()
        assertEquals(listOf("2 true", "-1 false"), bars.map(opens))
        // Five clicks: the credit bar once while signed out, then each bar twice after login.
        assertEquals("credits, credits, subscribe, credits, subscribe", values("credit_subscription_bar_click"))
        assertEquals(listOf(I2V, T2V, A2I), listOf(b.homeCreateVideo, b.homeCreateText, b.homeCreateStory).map { click(it).let { next() }.getParcelableExtra<CreateInitParam>(VideoCreateActivity.KEY_CREATE_PARAM)!!.type })
        assertEquals("i2v, t2v, a2i", values("function_bar_click"))
        // labelForType gives each create type its button label; S2V reads "New".
        assertEquals(listOf("Video", "Text", "Story", "New"), listOf(I2V, T2V, A2I, S2V).map(vm::labelForType))
        AccountManager.logout()
        settle()
        assertFalse(vm.loginState.value!!)
    }

    @Test
    fun zeroLevelSubscribePageAfterDialogs() {
        login()
        open()
        // Drops the intents from the first open, so next() only sees what follows the replace.
        shadowOf(main).clearNextStartedActivities()
        WalletServiceImpl.autoShown = false
        // A dialog that is showing holds back the automatic subscribe page, which opens with
        // autoShow set only after the dialog is dismissed.
        val dialog = DialogFragment().apply { showNow(main.supportFragmentManager, "d") }
        main.supportFragmentManager.beginTransaction()
            .replace(com.pelneren.moss.app.R.id.main_container, HomeFeedFragment()).commitNow()
        settle()
        assertNull(next())
        dialog.dismiss()
        settle()
        assertTrue(param().autoShow)
    }
}
