/*
 * Tests the settings service as the main page and settings page use it: device registration with
 * retry, the update check, the version intro shown once, the monthly special alert, remote config
 * listeners, page-opening methods, the request interceptor and the report dialog. Before each test
 * the user is cleared, the alert is seeded from the backend's "setting" seed and the config store
 * is reloaded, so later reloads pick up edits made to SettingRoutes JSON objects. Dialogs are
 * checked by joining the text of every showing dialog's views, and requests are counted from
 * Backend.requests.
 */
package com.pelneren.moss.business.setting.impl

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.report.ReportSettings
import app.report.ReportSettingsImpl
import backend.Backend
import backend.SettingRoutes
import claymore.kit.ClassInstanceSequences
import com.google.gson.JsonParser
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.setting.api.bean.ReportArgs
import com.pelneren.moss.business.setting.api.bean.ReportDialogArgs
import com.pelneren.moss.business.setting.impl.ui.SettingActivity
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.CommonDialog
import config.AppConfig
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ReportEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import remoteconfig.ConfigStore
import testing.AppRun
import user.UserManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingImplTest : AppRun() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The service instance comes from ClassInstanceSequences, the same lookup the app uses.
     */
    private val settings get() = ClassInstanceSequences.instance(ReportSettings::class.java)
    /**
     * Edits to this JSON object take effect only after ConfigStore.load() runs again.
     */
    private val common get() = SettingRoutes.configs["common_config"]!!

    @Before
    fun loadConfig() {
        UserManager.update(null)
        // The alert is reset from the seed each time because a test may change it.
        SettingRoutes.alert = Backend.seed("setting")!!.asJsonObject.getAsJsonObject("alert")
        ConfigStore.load()
    }

    private fun next() = shadowOf(app).nextStartedActivity
    private fun page() = launch(Intent(app, SettingActivity::class.java)) as AppCompatActivity
    /**
     * Walks the view tree depth first, joining every TextView's text with spaces; views that are
     * neither groups nor text give an empty string.
     */
    private fun texts(v: View): String =
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString(" ") { texts(g.getChildAt(it)) } } ?: (v as? TextView)?.text?.toString().orEmpty()
    /**
     * Only dialogs that are still showing count; dismissed ones stay in the shadow's list.
     */
    private fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    private fun dialogs() = shown().joinToString("|") { texts(it.window!!.decorView) }
    private fun registrations() = Backend.requests.count { it.path.endsWith("device/register") }
    /**
     * Starts the suspend block on the main dispatcher and runs the looper once, so a block that
     * does not suspend has finished by the time this returns.
     */
    private fun onMain(block: suspend () -> Unit) = CoroutineScope(Dispatchers.Main).launch { block() }.also { idle() }

    /** The stand-in's release is the app's own; these tests publish a newer one, an intro and the old-combo reward. */
    private fun publishIntro(oldCombo: Boolean = true) {
        // versionCode 13200 is above the 13100 that DeviceInfo reports, so an update is offered
        // with this content.
        SettingRoutes.latestVersion!!.apply { addProperty("versionCode", 13200); addProperty("content", "Faster video creation") }
        // The intro's maxVersion 13100 equals the app's version, so the intro qualifies on the
        // first launch.
        common.add("versionIntroBean", JsonParser.parseString("""{"id": 3, "maxVersion": 13100, "title": "What's new in 1.31"}"""))
        common.addProperty("enableGetOldCombo", oldCombo)
        ConfigStore.load()
    }

    @Test
    fun mainPageRegistersChecksUpdateAndShowsIntroAndAlertOnce() {
        publishIntro()
        val first = launch(Intent(app, MainActivity::class.java)) as MainActivity
        // The first launch registers the device and caches the returned id.
        assertEquals("device-1" to 13100, DeviceInfo.getCachedDeviceId() to DeviceInfo.getVersion())
        assertTrue(dialogs(), "Faster video creation" in dialogs() && "What's new in 1.31" in dialogs())
        // The intro's id 3 is recorded as shown once the dialog appears.
        assertEquals("3", AppConfig.getShownIntroIds())
        // Exactly one CommonDialog shows the maintenance text; confirming it is what keeps it from
        // returning.
        first.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single { "Scheduled maintenance" in texts(it.requireView()) }
            .requireView().findViewById<View>(R.id.ui_dialog_confirm).performClick()
        idle()
        shown().forEach { it.dismiss() }
        val main = launch(Intent(app, MainActivity::class.java)) as MainActivity
        // On the second launch only the old-combo credits appear: the recorded intro and the
        // confirmed alert stay hidden, and the device is not registered again.
        assertTrue(dialogs(), "Credits for you" in dialogs() && "What's new" !in dialogs() && "Scheduled maintenance" !in dialogs())
        assertEquals(1, registrations())
        // Raising the id to 4 and maxVersion to 13200 still leaves the recorded ids at "3" after
        // an explicit showIntroDialog.
        common.getAsJsonObject("versionIntroBean").apply { addProperty("id", 4); addProperty("maxVersion", 13200) }
        ConfigStore.load()
        settings.showIntroDialog(main.supportFragmentManager)
        idle()
        assertEquals("3", AppConfig.getShownIntroIds())
    }

    @Test
    @Config(qualifiers = "ko")
    fun noIntroInKoreanNoRewardWithoutOldCombo() {
        publishIntro(oldCombo = false)
        settings.showIntroDialog(page().supportFragmentManager)
        idle()
        // Nothing is shown and nothing is recorded for this locale with the reward turned off.
        assertEquals("" to "", dialogs() to AppConfig.getShownIntroIds())
    }

    @Test
    fun pagesOpenConfiguredOrDefaultUrlNoOpOpensNone() {
        val all = ClassInstanceSequences.instances(ReportSettings::class.java).asSequence().toList()
        // The first bound instance is SettingImpl and the second is ReportSettingsImpl, whose
        // methods are asserted below to do nothing.
        assertTrue(all[0] is SettingImpl && all[1] is ReportSettingsImpl)
        settings.openApiDocs(app)
        assertEquals("https://developers.example.com/api" to "API docs", next().run { getStringExtra("openUrl") to getStringExtra("title") })
        settings.openTutorial(app)
        settings.openPrivacyPolicy(app, "Privacy")
        assertEquals("https://www.example.com/legal/privacy", next().getStringExtra("openUrl"))
        listOf(settings::openThirdPartInfo to "third-party-info", settings::openUserAgreement to "user-agreement",
            settings::openPaymentAgreement to "payment-agreement", settings::openPersonalInfo to "personal-info").forEach { (open, doc) ->
            open(app, doc)
            // Each document page's URL ends in /doc/<name>.html, with the name passed to the
            // opener.
            assertTrue(doc, next().getStringExtra("openUrl")!!.endsWith("/doc/$doc.html"))
        }
        all[1].openSettings(app)
        all[1].openPrivacyPolicy(app, "Privacy")
        // The second implementation starts no screen and has an empty API URL and no setting
        // items.
        assertTrue(next() == null && all[1].appSetting.apiUrl.isEmpty() && all[1].getSettingItems().isEmpty())
    }

    @Test
    fun remoteConfigReachesListenersAndEndsTheWait() {
        assertEquals(listOf("i2v", "t2v", "a2i"), settings.generationEntries.map { it.typeId() })
        val heard = mutableListOf<Long>()
        // The listener reads generationEntriesWithNewModelV3.minVersion from each config it is
        // given.
        val listener = ReportEvent { heard += it.getJSONObject("generationEntriesWithNewModelV3").getLong("minVersion") }
        settings.addConfigListener(listener)
        var waits = 0
        // The coroutine suspends until a config load ends the wait; waits counts how many times it
        // resumed.
        onMain { settings.awaitConfigLoaded(); waits++ }
        val generation = common.getAsJsonObject("generationEntriesWithNewModelV3")
        generation.addProperty("minVersion", 13200)
        ConfigStore.load()
        idle()
        settings.removeConfigListener(listener)
        // This load happens after removal, so 13300 must never be heard.
        generation.addProperty("minVersion", 13300)
        ConfigStore.load()
        idle()
        // distinct() allows the listener to hear one value more than once; 13000 is the value
        // before the first edit.
        assertEquals(listOf(13000L, 13200L), heard.distinct())
        assertEquals(1 to 0, waits to settings.generationEntries.size)
    }

    class TopPage : Fragment() {
        /**
         * The alert reads this page's event model, so the confirm logs under eventId
         * maintenance_notice.
         */
        fun getEventModel() = EventModel("top").apply { eventId = "maintenance_notice" }
    }

    @Test
    fun specialAlertOncePerMonthConfirmSendsPageEvent() {
        // Months are counted as year * 12 + month, so subtracting 12 puts the last alert exactly a
        // year back.
        val month = Calendar.getInstance().let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) }
        AppConfig.setAlertMonth(month - 12)
        val fm = page().supportFragmentManager
        fm.beginTransaction().add(TopPage(), "top").commitNow()
        onMain { settings.checkSpecialAlert(fm) }
        val alert = fm.fragments.filterIsInstance<CommonDialog>().single()
        assertTrue("Scheduled maintenance" in texts(alert.requireView()))
        alert.requireView().findViewById<View>(R.id.ui_dialog_confirm).performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("TrackEvent").any { it.msg.startsWith("maintenance_notice ") })
        // Confirming stores the current month, and the second check in the same month adds no
        // dialog.
        assertEquals(month, AppConfig.getAlertMonth())
        onMain { settings.checkSpecialAlert(fm) }
        assertTrue(fm.fragments.none { it is CommonDialog })
    }

    @Test
    fun registrationRetriedOnceUpdateCheckAnswers() {
        // With two failures queued, registration tries twice and gives up, leaving the cached id
        // empty.
        SettingRoutes.failRegistrations = 2
        settings.registerDevice()
        idle()
        assertEquals(2 to "", registrations() to DeviceInfo.getCachedDeviceId())
        // With one failure queued, the first try fails and the retry succeeds: two more requests,
        // four in all.
        SettingRoutes.failRegistrations = 1
        settings.registerDevice()
        idle()
        assertEquals(4 to "device-1", registrations() to DeviceInfo.getCachedDeviceId())

        val answers = mutableListOf<Boolean?>()
        publishIntro()
        settings.checkUpdate(page()) { answers += it }
        idle()
        (shown().single() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // With no latest version published, the check answers null without a dialog.
        SettingRoutes.latestVersion = null
        settings.checkUpdate(page()) { answers += it }
        idle()
        assertEquals(listOf(false, null), answers)
    }

    @Test
    fun stateFlagReportsLanguagesInterceptor() {
        // Writing the state flow also writes the persisted alert flag.
        settings.alertState.value = false
        assertFalse(AppConfig.isAlertEnabled())
        settings.saveFlag(true)
        var flag: Boolean? = null
        // postAction delivers the saved flag only when the looper runs, so it is still null right
        // after the call.
        settings.postAction { flag = it }
        assertNull(flag)
        idle()
        assertEquals(true, flag)
        assertEquals(listOf("en", "ko", "ja", "zh"), settings.languages)

        // The provider's interceptor is put on a plain OkHttp client; the backend then records the
        // headers it added.
        OkHttpClient.Builder().addInterceptor(settings.createProvider().create()).build()
            .newCall(Request.Builder().url(Backend.start() + SettingRoutes.ALERT).build()).execute().close()
        val headers = Backend.last(SettingRoutes.ALERT)!!.headers
        assertEquals(DeviceInfo.getDeviceId() to "13100", headers["x-device-id"] to headers["x-app-version"])

        val fm = page().supportFragmentManager
        settings.showReportDialog(fm, ReportDialogArgs("v1", "video"))
        idle()
        (shown().single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("v1", SettingRoutes.reports.single().get("targetId").asString)
        settings.openReport(app, ReportArgs("v2", "video"))
        // openReport passes its args to the started screen under "report_args".
        assertEquals(ReportArgs("v2", "video"), next().getParcelableExtra<ReportArgs>("report_args"))
    }
}
