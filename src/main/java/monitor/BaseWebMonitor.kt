package monitor

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger
import model.CreatorType
import stage.ReportStage

/**
 * Times a web page from its creation and reports its stages with the page's [params].
 */
abstract class BaseWebMonitor {
    abstract var fragment: Fragment?
    abstract val params: MutableMap<String, Any>

    private val startTime = SystemClock.elapsedRealtime()

    /** Milliseconds since the monitor was made. */
    fun duration(): Long = SystemClock.elapsedRealtime() - startTime

    fun withParams(extra: Map<String, Any>): Map<String, Any> = params + extra

    /** Drops the page when [owner] is destroyed, so no report holds it. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                fragment = null
            }
        })
    }

    /** Logs that the page reached [stage], with the page's params. */
    fun mark(stage: ReportStage, type: CreatorType) {
        Logger.i("WebMonitor") {
            "stage ${stage.value} " + withParams(mapOf("function" to type.reportName(), "duration" to duration()))
        }
    }

    /** Forgets the page and the params once the last report is out. */
    open fun release() {
        fragment = null
        params.clear()
    }
}
