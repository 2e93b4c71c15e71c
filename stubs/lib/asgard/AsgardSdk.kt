// Stand-in for the Asgard crash-protection SDK (outside SDK, no registry serves it): an uncaught-
// exception handler that consults its filters.
package asgard

import android.os.Looper
import asgard.config.AsgardConfigProvider
import asgard.filter.ExceptionFilter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * While enabled, an uncaught exception that one of the filters matches is kept from crashing the
 * app: the handler that was installed before (the one that ends the process) is not called, the
 * config's logger is told, and the count of protected exceptions is kept in the config's cache under
 * [KEY_PROTECTED_COUNT]. Any other exception goes on to the previous handler.
 */
object AsgardSdk {
    const val KEY_PROTECTED_COUNT = "asgard_protected_count"

    private val filters = CopyOnWriteArrayList<ExceptionFilter>()

    @Volatile
    private var config: AsgardConfigProvider? = null

    @Volatile
    private var enabled = false

    private var handler: ProtectingHandler? = null

    /** Starts the SDK with [config]; the filters of an earlier start are dropped. */
    fun init(config: AsgardConfigProvider) {
        this.config = config
        filters.clear()
    }

    fun addExceptionFilter(filter: ExceptionFilter) {
        filters.add(filter)
    }

    /** Enabling installs the protecting handler as the default uncaught-exception handler. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) install()
    }

    fun isEnabled(): Boolean = enabled

    @Synchronized
    private fun install() {
        if (handler != null && Thread.getDefaultUncaughtExceptionHandler() === handler) return
        handler = ProtectingHandler(Thread.getDefaultUncaughtExceptionHandler()).also {
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
    }

    /** True when the exception was protected (matched while enabled). */
    fun handle(thread: Thread, e: Throwable): Boolean {
        val config = config
        if (!enabled || config == null || filters.none { it.matches(e) }) return false
        config.cache.putInt(KEY_PROTECTED_COUNT, config.cache.getInt(KEY_PROTECTED_COUNT, 0) + 1)
        config.cache.commit()
        if (thread === Looper.getMainLooper().thread) {
            config.logger.onActivityLifecycleException(e)
        } else {
            config.logger.onSerialException(e)
        }
        return true
    }

    private class ProtectingHandler(private val previous: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            if (!AsgardSdk.handle(t, e)) previous?.uncaughtException(t, e)
        }
    }
}
