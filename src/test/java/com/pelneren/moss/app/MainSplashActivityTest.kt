/*
 * Builds the splash activity with a chosen stored flag, presses buttons in its tagged dialogs, and
 * checks which activity it starts next and whether the flag is still set. Agreeing on a fresh
 * install leads to the home screen, and the next start shows no dialog. Declining leads to a
 * reminder, which either exits or launches the app.
 */
package com.pelneren.moss.app

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testing.AppRun
import java.time.Duration

/**
 * The privacy dialogs of the start, shown until the user agrees (the stored START_PRIVACY_DIALOG
 * flag, absent on a fresh install).
 */
@RunWith(RobolectricTestRunner::class)
class MainSplashActivityTest : AppRun() {
    private val asks get() = MMKV.defaultMMKV().decodeBool("START_PRIVACY_DIALOG", false)

    private fun splash(ask: Boolean?): MainSplashActivity {
        // Null leaves the stored value untouched, so a fresh run has no flag.
        ask?.let { MMKV.defaultMMKV().encode("START_PRIVACY_DIALOG", it) }
        return Robolectric.buildActivity(MainSplashActivity::class.java).setup().get().also { idle() }
    }

    private fun MainSplashActivity.next() = shadowOf(this).nextStartedActivity

    private fun MainSplashActivity.press(dialog: String, button: Int) {
        (supportFragmentManager.findFragmentByTag("AppDialogs_$dialog") as DialogFragment)
            .requireView().findViewById<View>(button).performClick()
        // Advances the main looper clock by 400 ms so delayed work after the click, such as the
        // next dialog or activity, runs before idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        idle()
    }

    @Test
    fun aFreshInstallAsksAndAgreeingLaunchesTheHomePageAndIsNotAskedAgain() {
        val first = splash(null)
        assertNull(first.next())
        first.press("FIRST", R.id.ui_dialog_confirm)
        val home = screen(launch(first.next()))
        assertTrue(home, "#tab_layout" in home && "#home_create_video" in home && !asks)
        val again = splash(null)
        // A second start skips the dialog and goes straight to the main activity.
        assertNull(again.supportFragmentManager.findFragmentByTag("AppDialogs_FIRST"))
        assertEquals(MainActivity::class.java.name, again.next().component?.className)
    }

    @Test
    fun decliningRemindsThenExitsOrLaunches() {
        val leaving = splash(true)
        leaving.press("FIRST", R.id.ui_dialog_cancel)
        leaving.press("REMIND", R.id.ui_dialog_cancel)
        // Declining twice finishes the splash, starts nothing and leaves the flag set, so the next
        // start asks again.
        assertTrue(leaving.isFinishing && asks && leaving.next() == null)
        val staying = splash(true)
        staying.press("FIRST", R.id.ui_dialog_cancel)
        staying.press("REMIND", R.id.ui_dialog_confirm)
        assertEquals(MainActivity::class.java.name, staying.next().component?.className)
        assertFalse(asks)
    }
}
