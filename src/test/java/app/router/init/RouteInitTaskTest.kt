/*
 * Checks the link routing done at first start. A new user's start reports app_active once and
 * opens the link waiting at the mm source, falling back to the Google source when that link is
 * empty. A guest whose device id predates this run asks for no links. app_active is counted from
 * TrackEvent log lines.
 */
package app.router.init

import android.content.Intent
import backend.Backend
import backend.LinkRoutes
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.app.MainSplashActivity
import com.tencent.mmkv.MMKV
import device.DeviceInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import startup.AppInitTask
import testing.AppRun
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class RouteInitTaskTest : AppRun() {
    private fun appActive() = ShadowLog.getLogsForTag("TrackEvent").count { it.msg.startsWith("app_active ") }

    private val app = RuntimeEnvironment.getApplication()

    /** The links a new user's first start opens, with [mm] and [google] waiting at the sources. */
    private fun openedOnFirstStart(mm: String, google: String): List<String> {
        UserManager.update(null)
        val did = DeviceInfo.getDeviceId()
        LinkRoutes.mmLinks[did] = mm
        LinkRoutes.googleLinks[did] = google
        Robolectric.buildActivity(MainSplashActivity::class.java).setup() // the app comes to the front
        val opened = mutableListOf<Intent>()
        // Idles the main looper, for at most 30 rounds, until an activity with an openUrl extra
        // has started, collecting every started activity along the way.
        repeat(30) {
            if (opened.none { it.hasExtra("openUrl") }) idle()
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { opened += it }
        }
        return opened.mapNotNull { it.getStringExtra("openUrl") }
    }

    @Test
    fun newUserSendsAppActiveAndOpensTheMmLinkButAReturningGuestDoesNot() {
        assertEquals(listOf("https://www.example.com/mm"), openedOnFirstStart("https://www.example.com/mm", "https://www.example.com/google"))
        assertEquals(1, appActive())

        Backend.reset()
        MMKV.mmkvWithID("device_info").encode("local_id_created_at", 0L) // the id is from an earlier run
        // RouteInitTask is picked out of the registered startup tasks and run again on its own.
        ClassInstanceSequences.instances(AppInitTask::class.java).asSequence()
            .single { it is RouteInitTask }.onCreate(app)
        idle()
        // No link request is made, and app_active is not sent a second time.
        assertTrue(Backend.requests.none { it.path.contains("/link/") })
        assertEquals(1, appActive())
    }

    @Test
    fun anEmptyMmLinkGivesWayToTheGoogleLink() =
        assertEquals(listOf("https://www.example.com/google"), openedOnFirstStart("", "https://www.example.com/google"))
}
