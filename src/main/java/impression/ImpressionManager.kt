package impression

import androidx.fragment.app.Fragment
import track.TrackEvent

/**
 * Sends the impression event of each shown item once, on behalf of the page [fragment] (the event
 * carries its page).
 */
class ImpressionManager(private val fragment: Fragment? = null) {

    /** Called when [item]'s view is shown; reports it unless it was already reported. */
    fun onItemShown(item: ImpressionItem) {
        if (!item.needImpression()) return
        item.markImpressed()
        TrackEvent(item.impressionEvent, item.impressionParams).send(fragment)
    }
}
