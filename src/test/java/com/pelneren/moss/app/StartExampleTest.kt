package com.pelneren.moss.app

import android.view.View
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppRun

/**
 * The start example: does the host's part and no more. With the backend stand-in running, it
 * launches the app from its launcher activity, agrees to the privacy dialog as a new user does,
 * follows the activity that one starts, and prints the start-up tasks' log lines, the events sent
 * and what each screen shows. Run it with `mvn -B test -Dtest=StartExampleTest`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExampleTest : AppRun() {

    @Test
    fun startsTheAppAndShowsTheHomePage() {
        val splash = Robolectric.buildActivity(MainSplashActivity::class.java).setup().get()
        idle()
        println(screen(splash))
        // A fresh install asks for the privacy agreement first; the user agrees.
        val privacy = splash.supportFragmentManager.findFragmentByTag("AppDialogs_FIRST") as DialogFragment
        privacy.requireView().findViewById<View>(R.id.ui_dialog_confirm).performClick()
        idle()
        val main = launch(shadowOf(splash).nextStartedActivity)
        val home = screen(main)
        println(home)
        ShadowLog.getLogs().filter { it.tag == "ClaymoreApp" || it.tag == "TrackEvent" }
            .forEach { println("${it.tag}: ${it.msg}") }
        assertTrue(home, main is MainActivity && "#tab_layout" in home && "#home_create_video" in home)
    }
}
