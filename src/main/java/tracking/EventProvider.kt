package tracking

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel

/**
 * A screen that names its page and event model for tracking (page.EventProvider is this
 * interface). A page that keeps its model in a delegate hands itself over in [initEventModel];
 * a screen that is its own source leaves it as is.
 */
interface EventProvider<T> {
    fun initEventModel(fragment: Fragment) {}

    fun getEventModel(): T?

    fun getPageName(): String = (getEventModel() as? EventModel)?.pageName.orEmpty()

    /** Parameters sent with this screen's events: by default those of its event model. */
    fun getTrackingParams(): Map<String, Any> = (getEventModel() as? EventModel)?.toEventParams() ?: emptyMap()

    fun getEventParams(): Map<String, Any> = getTrackingParams()
}

/**
 * A page whose event model is kept by a delegate ([trackingimpl.EventModelOwnerImpl]); the
 * container activity hands the page over with [initEventModel] (fragment) when it attaches.
 */
interface EventModelOwner<T> {
    fun initEventModel(fragment: Fragment)

    /** Reads the model again from the page handed over (or the current screen). */
    fun initEventModel()

    fun eventModel(): T?
}
