package mmp

/** Receives the events and errors of the measurement SDK (bound in META-INF/services/mmp.EventSender). */
interface EventSender {
    fun logEvent(event: String, params: Map<String, Any?>, consumeProxy: Boolean)

    fun logError(throwable: Throwable, params: Map<String, Any?>?)
}
