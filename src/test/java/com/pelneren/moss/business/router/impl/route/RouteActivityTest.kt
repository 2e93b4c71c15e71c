/*
 * Tests deep links sent as the system would send them: an ACTION_VIEW, BROWSABLE Intent is
 * resolved through the manifest to the routing activity, which is launched and either starts the
 * target screen and finishes or refuses the link and finishes. Valid page links, malformed links,
 * creator links that first need a login, a feed refresh posted over EventBus, and links opened
 * from inside the app through DeepLinkRouter and DialogRouter are all covered. Every test begins
 * signed out, so creator links must go through LoginVerifyActivity until a user is set.
 */
package com.pelneren.moss.business.router.impl.route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import claymore.kit.service
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity.Companion.KEY_CREATE_PARAM
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.ui.dialog.DialogRouters
import creation.CreateType
import feedevent.RefreshFeedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.DeepLinkRouter
import testing.AppRun
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class RouteActivityTest : AppRun() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears the user before each test so creator links start without a session.
     */
    @Before
    fun signOut() = UserManager.update(null)

    /** Sends [link] as the system does: the manifest's filter picks the activity, which starts. */
    private fun open(link: String): Pair<Activity, Intent?> {
        // The BROWSABLE category makes resolution go through the same intent filter the system
        // uses for links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The resolved class is set explicitly so the launch reaches that activity.
        val route = launch(intent.setClassName(app, target))
        return route to shadowOf(route).nextStartedActivity
    }

    /**
     * Gives the simple class name, or null when no Intent was started.
     */
    private val Intent?.screen get() = this?.component?.className?.substringAfterLast('.')
    private val Intent?.param get() = this!!.getParcelableExtra<CreateInitParam>(KEY_CREATE_PARAM)!!

    @Test
    fun pageLinksOpenScreensAndBadLinksAreRefused() {
        // The url query value is percent-encoded and must reach the web screen decoded, together
        // with its title.
        val (route, web) = open("exampleapp://web?url=https%3A%2F%2Fexample.com%2Fhelp&title=Help")
        assertTrue(route is RouteActivity && route.isFinishing)
        assertEquals("ComposeContainerActivity", web.screen)
        assertEquals("https://example.com/help" to "Help", web!!.getStringExtra("openUrl") to web.getStringExtra("title"))
        assertEquals("SettingActivity", open("exampleapp://setting").second.screen)
        val main = launch(Intent(app, MainActivity::class.java)) as FragmentActivity
        val offer = { main.supportFragmentManager.findFragmentByTag("SpecialOfferFragment") }
        // special_offer starts no screen; it shows a fragment on the running main page instead.
        assertNull(open("exampleapp://special_offer").second)
        // The offer appears asynchronously, so the looper is run up to 40 times until the fragment
        // exists.
        repeat(40) { if (offer() == null) idle() }
        assertEquals(1, offer()!!.requireView().findViewById<RecyclerView>(com.pelneren.moss.business.wallet.impl.R.id.offer_list).adapter!!.itemCount)
        assertEquals("https://example.com/x", open("exampleapp://compose?openUrl=https://example.com/x").second!!.getStringExtra("openUrl"))
        // Each link lacks something the route needs or names an unknown target (a javascript URL,
        // no url, no video_id, an unknown page, no templateID, an unknown host); each must finish
        // with nothing started.
        for (link in listOf("web?url=javascript:alert(1)", "web", "template?insert_ids=1", "create?page=nope", "agent?page=template", "unknown")) {
            val (refusing, next) = open("exampleapp://$link")
            assertTrue(link, refusing.isFinishing && next == null)
        }
    }

    class Feed {
        val ids = mutableListOf<String>()

        @Subscribe
        fun on(event: RefreshFeedEvent) {
            ids += event.insertIds
        }
    }

    @Test
    fun creatorLinksSignInThenOpenCreatorAndClose() {
        val (waiting, login) = open("exampleapp://create?page=i2v")
        assertEquals("LoginVerifyActivity", login.screen)
        // While the login page is up, the routing page stays open and shows a ProgressBar.
        assertTrue(!waiting.isFinishing && "ProgressBar" in screen(waiting))
        shadowOf(waiting).receiveResult(login, Activity.RESULT_CANCELED, null)
        assertTrue(waiting.isFinishing && shadowOf(waiting).nextStartedActivity == null)

        UserManager.update(UserBean("u1", "t1"))
        // Once signed in, the page and modelId query values map to the create parameter's type and
        // videoModelId.
        val (route, create) = open("exampleapp://create?page=i2v&activityTag=summer&modelId=m7")
        assertEquals(CreateType.I2V to "m7", create.param.type to create.param.videoModelId)
        assertTrue(route.isFinishing)
        assertEquals("42", open("exampleapp://agent?page=template&templateID=42").second.param.agentTemplateID)
        // The subscriber is registered only around this one open, so it hears just the event this
        // link posts.
        val feed = Feed().also { EventBus.getDefault().register(it) }
        val (templateRoute, template) = open("exampleapp://template?video_id=v9&insert_ids=5,6")
        EventBus.getDefault().unregister(feed)
        // A template link opens the create page with video_id as agentTemplateID and posts
        // insert_ids split on the comma.
        assertEquals("VideoCreateActivity" to "v9", template.screen to template.param.agentTemplateID)
        assertEquals(listOf("5", "6"), feed.ids)
        assertTrue(templateRoute.isFinishing)
    }

    @Test
    fun inAppLinksGoThroughRoutePage() {
        // DeepLinkRouter with a null context starts the routing page from the application, and
        // launching that page forwards to the compose screen.
        service(DeepLinkRouter::class.java).open(null, "exampleapp://compose?openUrl=https://example.com/s")
        val routed = shadowOf(app).nextStartedActivity
        assertEquals("RouteActivity", routed.screen)
        assertEquals("ComposeContainerActivity", shadowOf(launch(routed)).nextStartedActivity.screen)
        val dialogRouter = service(DialogRouters.DialogRouter::class.java)
        // DialogRouter opens an https URL in the compose screen directly, but hands an app-scheme
        // link on as its own Intent data.
        dialogRouter.openUrl(app, "https://example.com/rules")
        assertEquals("ComposeContainerActivity", shadowOf(app).nextStartedActivity.screen)
        dialogRouter.openUrl(app, "exampleapp://setting")
        assertEquals("exampleapp://setting", shadowOf(app).nextStartedActivity.dataString)
    }
}
