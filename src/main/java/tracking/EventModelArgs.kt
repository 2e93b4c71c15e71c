/*
 * Re-exports the event package's Intent and Bundle event-model helpers under tracking, forwarding
 * each call unchanged.
 */
package tracking

import android.content.Intent
import android.os.Bundle
import com.pelneren.moss.common.model.event.EventModel
import event.getEventModel as readEventModel
import event.putEventModel as writeEventModel

fun Intent.getEventModel(): EventModel? = readEventModel()

fun Bundle.putEventModel(model: EventModel) = writeEventModel(model)
