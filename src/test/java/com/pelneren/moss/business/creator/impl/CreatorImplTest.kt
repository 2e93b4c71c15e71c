/*
 * Robolectric tests that drive the creator entry points through the running app: signing in
 * through the account API, tapping the home create button, answering the draft and login steps,
 * re-creating from a generated asset, the parameter builders and the upgrade dialog. Most tests
 * sign in first so the create tap goes straight on; the refused-login test logs out instead. The
 * helpers pass each step's outcome to the next as the started Intent, read its CreateInitParam
 * extra, and find the page's WebView to check the URL it loaded. Checks read shared state left
 * behind by the app: CreateTaskFactory.current, DraftRepository and the "TrackEvent" log lines.
 */
package com.pelneren.moss.business.creator.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import account.AccountManager
import asset.AssetKind
import backend.AccountRoutes
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.account.AccountApi
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.creator.api.bean.*
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.creator.impl.create.ui.panel.setting.dialog.UpgradeMemberDialog
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import com.pelneren.moss.common.bean.video.OriginFileBean
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.CommonDialog
import createtask.CreateTaskFactory
import creation.CreateType
import creator.plugin.CreatorPlugin
import creator.util.buildAssetCreateParam
import creator.util.buildCreateParam
import creator.util.isTypeEnabled
import draft.DraftRepository
import loginsource.LoginFrom
import network.NetworkManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppRun
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CreatorImplTest : AppRun() {

    /** Signs in through the account API against the stand-in, as the login page does. */
    private fun signIn() {
        val phone = "13800000000"
        // Each latch lets the test block until the callback runs; await returns when the count
        // reaches zero or after ten seconds, whichever comes first.
        val sent = CountDownLatch(1)
        AccountApi.smsSend(phone = phone, inviteCode = null, regionCode = "+86") { _, _, _ -> sent.countDown() }
        sent.await(10, TimeUnit.SECONDS)
        val done = CountDownLatch(1)
        // The SMS code is looked up from AccountRoutes for the same phone, so the send above must
        // have finished first; the `!!` fails the test if there is no code for that phone.
        AccountApi.loginBySmsCode(phone = phone, code = AccountRoutes.smsCode(phone)!!) {
            // The login response data is handed to AccountManager.onLogin with SMS_CODE as the
            // source before the latch is released, so the session exists once await returns.
            AccountManager.onLogin(it!!.data!!, LoginFrom.SMS_CODE); done.countDown()
        }
        done.await(10, TimeUnit.SECONDS)
        // Work queued by the login is run here so later taps see a signed-in state.
        idle()
    }

    /**
     * The cast holds because the explicit Intent names MainActivity.
     */
    private fun home() = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    /**
     * Returns null when the tap started no screen, for example when it only showed a dialog, as
     * the draft test expects.
     */
    private fun MainActivity.clickCreate(): Intent? {
        findViewById<View>(R.id.home_create_video).performClick()
        idle()
        return started()
    }

    /** The next screen this one started other than the home page's own subscribe offer. */
    private fun Activity.started(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }
        .firstOrNull { it.component?.className != SubscribeActivity::class.java.name }

    /**
     * The `!!` makes a missing create parameter fail the test at this point rather than later.
     */
    private val Intent.param get() = getParcelableExtra<CreateInitParam>(VideoCreateActivity.KEY_CREATE_PARAM)!!

    /**
     * Searches the view tree depth first and takes the first WebView it finds; the `!!` fails if
     * the page has none, and the URL comes from the shadow's record of the last load.
     */
    private fun loadedUrl(page: Activity): String? {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return shadowOf(find(page.window.decorView)!!).lastLoadedUrl
    }

    /**
     * Each message has the form "name {key=value}", so the trailing space in the prefix keeps
     * "page_view" from also matching a longer event name.
     */
    private fun events(name: String) = ShadowLog.getLogsForTag("TrackEvent").map { it.msg }.filter { it.startsWith("$name ") }

    /**
     * Expected page URLs are built on this base, so the tests do not depend on a fixed host.
     */
    private val server get() = NetworkManager.instance.serverUrl()

    @Test
    fun homeCreateButtonOpensTheCreatePageWithTheBuiltUrl() {
        signIn()
        val intent = home().clickCreate()!!
        assertEquals(VideoCreateActivity::class.java.name, intent.component!!.className)
        // The task that the click made current must own the timeline ID passed to the create page
        // and must still be live.
        val task = CreateTaskFactory.current!!
        assertEquals(CreateType.I2V, intent.param.type)
        assertEquals(task.getTimelineId(), intent.param.timelineId)
        assertFalse(task.isCancelled)
        assertEquals("$server/create.html?page=i2v", loadedUrl(launch(intent)))
        // Only page_view events with a function field are compared, and exactly one must name i2v.
        assertEquals(listOf("page_view {function=i2v}"), events("page_view").filter { "function" in it })
    }

    @Test
    fun draftDialogContinuesOrClearsTheDraft() {
        signIn()
        val main = home()
        // Each pass pairs a dialog button with the clk_type it should log: confirm is 1 and cancel
        // is 2.
        for ((button, clk) in listOf(R.id.ui_dialog_confirm to 1, R.id.ui_dialog_cancel to 2)) {
            // The draft is saved again on every pass because the cancel pass clears it.
            DraftRepository.save(CreateInitParam(type = CreateType.I2V, desc = "draft"))
            // With a draft present, the tap shows the continue dialog instead of starting a
            // screen.
            assertNull(main.clickCreate())
            val dialog = main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
            dialog.requireDialog().findViewById<View>(button).performClick()
            idle()
            val param = main.started()!!.param
            // Confirm carries the draft's desc into the new page; cancel starts with a null desc
            // and leaves no I2V draft behind.
            assertEquals(if (clk == 1) "draft" else null, param.desc)
            assertEquals(clk == 1, DraftRepository.findDraft(CreateType.I2V) != null)
            assertEquals(CreateTaskFactory.current!!.getTimelineId(), param.timelineId)
            assertEquals("continue_create_popup_click {page=video_home_page, clk_type=$clk}", events("continue_create_popup_click").last())
        }
        // One popup view per pass, so two in all.
        assertEquals(2, events("continue_create_popup_view").size)
    }

    @Test
    fun refusedLoginCancelsTheTask() {
        AccountManager.logout()
        val main = home()
        val login = main.clickCreate()!!
        assertEquals(LoginVerifyActivity::class.java.name, login.component!!.className)
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(CreateTaskFactory.current!!.isCancelled)
        assertNull(main.started())
    }

    @Test
    fun recreateOpensTheAgentPageOrOnlyCallsBackForAnInvalidAsset() {
        signIn()
        val main = home()
        // The plugin instance is taken from ClassInstanceSequences, so the test runs the same
        // implementation the app binds.
        val creator = ClassInstanceSequences.instance(CreatorPlugin::class.java)
        var calls = 0
        // An asset with createType 99 still runs the callback once, but the task is cancelled and
        // no page is started.
        creator.openRecreatePage(main, GenerateAssetBean(createType = 99), null) { calls++ }
        idle()
        assertEquals(1, calls)
        assertTrue(CreateTaskFactory.current!!.isCancelled)
        assertNull(main.started())
        // A TEMPLATE-kind asset opens the agent page: its prompt becomes desc and its
        // agentTemplateId becomes the templateID query value, with the callback run once more.
        val asset = GenerateAssetBean(kind = AssetKind.TEMPLATE.code, agentTemplateId = "t9", prompt = "p")
        creator.openRecreatePage(main, asset, null) { calls++ }
        idle()
        assertEquals(2, calls)
        val intent = main.started()!!
        assertEquals("p", intent.param.desc)
        assertEquals("$server/agent.html?page=template&templateID=t9", loadedUrl(launch(intent)))
    }

    /**
     * Writes the object into a Parcel, rewinds to position 0 and reads it back with the object's
     * own class loader, so equality after the round trip checks the Parcelable code.
     */
    private fun <T : Parcelable> T.trip(): T = Parcel.obtain().run {
        writeParcelable(this@trip, 0); setDataPosition(0); readParcelable<T>(this@trip.javaClass.classLoader)!!
    }

    @Test
    fun parameterBuildersRules() {
        val img = Image(url = "u", tos = "t")
        // A null CreatorParam maps to CreateInitParam.empty().
        assertEquals(CreateInitParam.empty(), (null as CreatorParam?).toCreateInitParam())
        val p = CreatorParam(CreateType.AGENT_TEMPLATE, img, "t1", Extra(modelSelected = "m"), "tl").toCreateInitParam()
        // The single image is wrapped in a list, and Extra.modelSelected becomes videoModelId.
        assertEquals(listOf(listOf(img), "t1", "m", "tl"), listOf(p.image, p.agentTemplateID, p.videoModelId, p.timelineId))
        // Image types hand their image over as the pending reference image; others keep it.
        val (a2i, extra) = buildCreateParam(CreatorParam(CreateType.A2I, img, extra = Extra(sourceId = "s")))
        // For A2I the image leaves image and becomes the pending cover with needBrariTor true,
        // while sourceId is kept.
        assertEquals(listOf(null, img, true, "s"), listOf(a2i.image, extra.pendingReferImage?.coverImage, extra.pendingReferImage?.needBrariTor, extra.sourceId))
        assertEquals(listOf(img) to null, buildCreateParam(CreatorParam(CreateType.I2V, img)).let { it.first.image to it.second.pendingReferImage })
        // The TEMPLATE kind wins over createType 3, which alone resolves to A2I; 99 resolves to
        // I2V.
        assertEquals(CreateType.AGENT_TEMPLATE, GenerateAssetBean(kind = AssetKind.TEMPLATE.code, createType = 3).resolveCreateType())
        assertEquals(listOf(CreateType.A2I, CreateType.I2V), listOf(3, 99).map { GenerateAssetBean(createType = it).resolveCreateType() })
        val files = listOf(OriginFileBean("a", thumbnail = "ta"), OriginFileBean("b"))
        val i2v = GenerateAssetBean(createType = 1, originFiles = files, manualPrompt = true, agentTemplateId = "x")
        val (ip, ie) = buildAssetCreateParam(i2v)
        // Origin files become images: url from the file's first value and tos from its thumbnail,
        // null where none is given; agentTemplateID is dropped, manualPrompt true gives
        // useAutoPrompt false, and no Extra is returned.
        assertEquals(listOf(listOf("a", "b"), listOf("ta", null), null, false, null), listOf(ip.image!!.map { it.url }, ip.image!!.map { it.tos }, ip.agentTemplateID, ip.useAutoPrompt, ie))
        // An asset of a type not yet enabled hands its first image over as the pending one.
        assertFalse(isTypeEnabled(CreateType.A2I))
        val (ap, ae) = buildAssetCreateParam(GenerateAssetBean(createType = 3, originFiles = files))
        // Only the first file "a" becomes the pending cover, and here needBrariTor is false,
        // unlike the CreatorParam path above.
        assertEquals(listOf(null, "a", false), listOf(ap.image, ae!!.pendingReferImage!!.coverImage.url, ae.pendingReferImage!!.needBrariTor))
        val crop = UgcCropParam(CreateType.S2V, Uri.parse("file:/a"), Uri.parse("file:/b"), true, EventModel("pg"))
        // The crop parameter is compared field by field after the round trip, with the event model
        // checked only by its page name.
        assertEquals(listOf(crop.type, crop.srcUri, crop.destUri, crop.faceDetect, "pg"), crop.trip().let { listOf(it.type, it.srcUri, it.destUri, it.faceDetect, it.eventModel?.pageName) })
        val result = UgcCropResult(Uri.parse("file:/c"), img)
        assertEquals(result, result.trip())
        assertEquals(p, p.trip())
    }

    @Test
    fun upgradeDialogOpensTheUpgradePageAndCloses() {
        val main = home()
        val outcomes = mutableListOf<Boolean>()
        fun tap(button: Int) {
            UpgradeMemberDialog.show(main.supportFragmentManager, UpgradeMemberDialog.Param("pro", EventModel("pg"))) { outcomes += it }
            idle()
            val dialog = main.supportFragmentManager.findFragmentByTag(UpgradeMemberDialog.TAG) as UpgradeMemberDialog
            dialog.requireView().findViewById<View>(button).performClick()
            idle()
            assertNull(main.supportFragmentManager.findFragmentByTag(UpgradeMemberDialog.TAG))
        }
        // Screens started before this point are dropped so the next check sees only what the
        // confirm button started.
        shadowOf(main).clearNextStartedActivities()
        tap(R.id.upgrade_member_confirm)
        assertEquals(SubscribeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(R.id.upgrade_member_close)
        assertEquals(listOf(true, false), outcomes)
        // Both shows log a view, but only the confirm tap logs a click.
        assertEquals(listOf("upgrade_popup_view {upgrade_type=pro}", "upgrade_popup_view {upgrade_type=pro}", "upgrade_popup_click {upgrade_type=pro}"), events("upgrade_popup_view") + events("upgrade_popup_click"))
    }
}
