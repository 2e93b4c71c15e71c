package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.UserManager

/**
 * Base of the tests that run the app against the backend stand-in: the stand-in starts before the
 * application is created (so the app's server URL points at it) and forgets its state before each test,
 * as does the in-memory session, which would otherwise outlive the test's application. After each
 * test the default EventBus is dropped, so pages of earlier tests (never destroyed) hear no more events.
 */
abstract class AppRun {

    @Before
    fun reset() {
        Backend.reset()
        UserManager.update(null)
    }

    @After
    fun dropEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }

        /**
         * Runs the main looper until background work posted back to it has settled: at least half a
         * second, and on while the stand-in keeps receiving requests (up to three seconds).
         */
        fun idle() {
            var seen = -1
            for (round in 1..30) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
                val now = Backend.requests.size
                if (round >= 5 && now == seen) break
                seen = now
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Starts the activity that [intent] names, as the system would, and returns it set up. */
        @Suppress("UNCHECKED_CAST")
        fun launch(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get().also { idle() }

        /** The visible view tree of [activity]: one line a view, with its id and text, or its Compose texts. */
        fun screen(activity: Activity): String = buildString {
            appendLine("== ${activity.javaClass.simpleName}")
            fun walk(v: View, depth: Int) {
                if (v.visibility != View.VISIBLE) return
                val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
                val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
                appendLine("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
                if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                    .forEach { appendLine("  ".repeat(depth + 1) + "compose \"$it\"") }
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
            }
            walk(activity.window.decorView, 0)
        }
    }
}
