package util

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/** Whether the common fixes are installed off the main thread. */
object CommonFixConfig {
    @Volatile
    var runAsync: Boolean = false

    fun shouldRunAsync(): Boolean = runAsync
}

/**
 * The app-wide workarounds installed at start. Each fix is registered by the code that needs it;
 * [install] applies every registered fix once per application, a failing fix is logged and skipped.
 */
object CommonFixes {
    private const val TAG = "CommonFixes"

    fun interface Fix {
        fun apply(application: Application)
    }

    private val fixes = CopyOnWriteArrayList<Fix>()

    @Volatile
    var installedIn: Application? = null
        private set

    fun register(fix: Fix) {
        fixes.add(fix)
    }

    @Synchronized
    fun install(application: Application) {
        if (installedIn === application) return
        installedIn = application
        fixes.forEach { fix ->
            try {
                fix.apply(application)
            } catch (e: Exception) {
                Logger.error(TAG, e) { "fix ${fix.javaClass.name} failed: $e" }
            }
        }
        Logger.i(TAG) { "installed ${fixes.size} fixes" }
    }
}
