package report

import monitor.BaseWebMonitor

/** Runs the last reports of [this] monitor, then releases it. */
inline fun <T : BaseWebMonitor> T.reportAndRelease(block: T.() -> Unit) {
    block()
    release()
}
