package event

import android.app.Activity
import com.pelneren.moss.common.model.event.EventModel
import track.TrackEvent

/**
 * Sends the event an event model names, on behalf of a page.
 */
interface EventSender {
    fun send(activity: Activity, model: EventModel)
}

/**
 * Sends the model's event (its name is the model's single constructor value) with the page that
 * sent it.
 */
class TrackEventSender : EventSender {
    override fun send(activity: Activity, model: EventModel) {
        TrackEvent(model.pageName.orEmpty(), mapOf("page" to activity.javaClass.simpleName)).send()
    }
}
