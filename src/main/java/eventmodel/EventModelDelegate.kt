package eventmodel

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel
import delegate.EventDelegate
import java.lang.ref.WeakReference
import tracking.EventProvider

/**
 * The [EventProvider] a page keeps as a field: after [initEventModel] it reads the page's event
 * model as [EventDelegate] does, and its parameters add the page name.
 */
class EventModelDelegate<T : EventModel> : EventProvider<T> {
    private var fragmentRef: WeakReference<Fragment>? = null

    override fun initEventModel(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getEventModel(): T? = fragmentRef?.get()?.let { EventDelegate.findEventModel(it) as? T }

    override fun getEventParams(): Map<String, Any> = getEventModel()?.toEventParams() ?: emptyMap()
}
