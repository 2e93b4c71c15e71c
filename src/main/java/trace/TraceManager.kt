package trace

import android.os.SystemClock
import logging.Logger

/**
 * Named timing traces: [start] (re)starts a trace, [end] logs its duration and forgets it; ending a
 * trace that was not started does nothing.
 */
object TraceManager {
    private const val TAG = "TraceManager"
    private val started = HashMap<String, Long>()

    fun start(name: String) {
        synchronized(started) { started[name] = SystemClock.elapsedRealtime() }
    }

    fun end(name: String) {
        val begin = synchronized(started) { started.remove(name) } ?: return
        Logger.i(TAG) { "$name: ${SystemClock.elapsedRealtime() - begin} ms" }
    }
}
