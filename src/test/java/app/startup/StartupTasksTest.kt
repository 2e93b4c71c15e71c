/*
 * Checks startup tasks one by one: the Asgard crash filter, the Coil singleton loader, the common
 * fixes, event logging, Firebase component tracing and the action verifier. Effects are inspected
 * through Robolectric's log and trace shadows, through MMKV, or by installing the test's own
 * global handler. Any global state a test changes is put back in a finally block.
 */
package app.startup

import android.app.Application
import android.os.Looper
import api.ActionVerifier
import app.breadcrumb.LoggingBreadcrumbRegistrar
import app.tracing.TracingComponentRegistrar
import asgard.AsgardSdk
import claymore.kit.get
import coil3.*
import coil3.gif.*
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import com.google.firebase.components.Component
import com.tencent.mmkv.MMKV
import context.ActionContext
import kotlinx.coroutines.runBlocking
import mmp.EventSender
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTrace
import remoteconfig.ConfigStore
import routing.ActionRouter
import testing.AppRun
import util.*
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class StartupTasksTest : AppRun() {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun asgardKeepsMatchedCrashesAndReportsWhitelistedOnes() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val crashed = CopyOnWriteArrayList<String>()
        // Records the crashes that reach the previous default handler; only the crashes Asgard
        // does not match should arrive here.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashed += e.message }
        try {
            ConfigStore.load() // the settings an earlier start stored; their whitelist joins the filters
            AsgardInitTask().initialize(app)
            val main = Looper.getMainLooper().thread
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            // This message and the bitmap one below are kept from crashing and counted, so only
            // boom reaches the recording handler.
            handler.uncaughtException(main, IllegalStateException("Context.startForegroundService() did not then call Service.startForeground()"))
            handler.uncaughtException(main, RuntimeException("Canvas: trying to draw too large bitmap"))
            handler.uncaughtException(main, RuntimeException("boom"))
            assertEquals(listOf("boom"), crashed)
            // Both kept crashes are logged, and the protected count stored in MMKV is 2.
            assertEquals(2, logs("Asgard").count { it.startsWith("onActivityLifecycleExceptionCaught") })
            assertEquals(2, MMKV.mmkvWithID("Asgard").getInt(AsgardSdk.KEY_PROTECTED_COUNT, 0))
            // Only the whitelisted bitmap message is reported as a non-fatal event.
            assertEquals(listOf("rd_android_none_fatal {message=Canvas: trying to draw too large bitmap}"),
                logs("TrackEvent").filter { it.startsWith("rd_android_none_fatal") })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun coilSingletonCrossfadesWithOneGifDecoder() {
        val loader = SingletonImageLoader.get(app)
        val gif = loader.components.decoderFactories.filter { it is AnimatedImageDecoder.Factory || it is GifDecoder.Factory }
        // Of the two GIF decoder kinds, only AnimatedImageDecoder is registered, and only once;
        // the filtered list is shown if the check fails.
        assertTrue(gif.toString(), gif.single() is AnimatedImageDecoder.Factory)
        assertTrue(loader.defaults.extras[Extras.Key.transitionFactory] is CrossfadeTransition.Factory)
    }

    @Test
    fun commonFixesRunInlineAtStartAndOnIoWhenAsync() {
        // The fixes were already installed in the test application during startup.
        assertSame(app, CommonFixes.installedIn)
        val threads = CopyOnWriteArrayList<Thread>()
        CommonFixes.register { threads += Thread.currentThread() }
        CommonFixConfig.runAsync = true
        try {
            // With runAsync set, the task runs the registered fixes off the main thread; the flag
            // is reset in finally so other tests keep inline runs.
            CommonFixInitTask().initialize(Application())
            // Idles for up to ten rounds until the fix has run.
            repeat(10) { if (threads.isEmpty()) idle() }
        } finally {
            CommonFixConfig.runAsync = false
        }
        assertTrue(threads.single() !== Looper.getMainLooper().thread)
    }

    @Test
    fun eventSenderBreadcrumbsTracingAndActionVerifier() = runBlocking {
        // The null coupon is dropped, so the logged event holds only sku.
        get<EventSender>().logEvent("purchase_done", mapOf("sku" to "pro", "coupon" to null), false)
        LoggingBreadcrumbRegistrar().registerHandler { }
        assertEquals(listOf("purchase_done {sku=pro}", "Could not register handler for breadcrumbs events."),
            logs("TrackEvent").takeLast(1) + logs("AppLogger"))
        val plain = Component.of("plain", String::class.java)
        val named = Component.builder(String::class.java).name("fido-client").factory { "made" }.build()
        val failing = Component.builder(Int::class.javaObjectType).name("broken").factory { error("no") }.build()
        val out = TracingComponentRegistrar().processRegistrar { listOf(plain, named, failing) }
        assertSame(plain, out[0])
        assertEquals("made", out[1].factory.create(null))
        // A failing factory still closes its trace section, leaving none open.
        assertTrue(runCatching { out[2].factory.create(null) }.isFailure && ShadowTrace.getCurrentSections().isEmpty())
        // Only named components are traced, each under its own name, and the unnamed one is
        // returned as it is.
        assertEquals(listOf("fido-client", "broken"), ShadowTrace.getPreviousSections().toList())
        val c = ActionContext(app)
        ActionRouter.register("open_wallet")
        val v = get<ActionVerifier>()
        // With the flag false, the padded upper-case name is refused; with the flag true, the same
        // name is accepted.
        assertEquals(listOf(true, false, true), listOf(v.verify(c, "open_wallet", false),
            v.verify(c, " OPEN_WALLET", false), v.verify(c, " OPEN_WALLET", true)))
        // Unregisters the action so it does not carry over into other tests.
        ActionRouter.unregister("open_wallet")
    }
}
