package startup

import android.os.SystemClock
import logging.Logger

/** Start-up milestones. */
object StartupManager {
    private const val TAG = "StartupManager"
    private val createdAt = SystemClock.elapsedRealtime()

    @Volatile
    var isSplashDone: Boolean = false
        private set

    /** The splash page is done and the main page is about to open. */
    fun onSplashDone() {
        isSplashDone = true
        Logger.i(TAG) { "splash done after ${SystemClock.elapsedRealtime() - createdAt} ms" }
    }
}
