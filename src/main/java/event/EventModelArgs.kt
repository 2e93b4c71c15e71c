package event

import android.content.Intent
import android.os.Bundle
import com.pelneren.moss.common.model.event.EventModel

/** The extra / argument key of a page's [EventModel]. */
const val EVENT_MODEL_KEY = "_key_event_model"

fun Intent.putEventModel(model: EventModel) {
    putExtra(EVENT_MODEL_KEY, model)
}

fun Bundle.putEventModel(model: EventModel) {
    putParcelable(EVENT_MODEL_KEY, model)
}

/** Stores [model] when there is one. */
fun Bundle.putEventModelArgument(model: EventModel?) {
    model?.let { putEventModel(it) }
}

@Suppress("DEPRECATION")
fun Intent.getEventModel(): EventModel? = getParcelableExtra(EVENT_MODEL_KEY)

@Suppress("DEPRECATION")
fun Bundle.getEventModel(): EventModel? = getParcelable(EVENT_MODEL_KEY)
