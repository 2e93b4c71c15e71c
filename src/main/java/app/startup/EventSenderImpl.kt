/*
 * Forwards each logged event to TrackEvent and sends it, after dropping params whose value is
 * null.
 */
package app.startup

import mmp.EventSender
import tracking.TrackEvent

class EventSenderImpl : EventSender {
    override fun logEvent(event: String, params: Map<String, Any?>, consumeProxy: Boolean) {
        // The !! cannot throw, because null values were already filtered out.
        TrackEvent(event, params.filterValues { it != null }.mapValues { it.value!! }.toMutableMap())
            .send()
    }

    override fun logError(throwable: Throwable, params: Map<String, Any?>?) {}
}
