package trackingimpl

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel
import delegate.EventDelegate
import event.getEventModel
import java.lang.ref.WeakReference
import tracking.EventModelOwner
import util.ActivityStack

/**
 * Keeps a page's event model: read from the page handed over with [initEventModel] (fragment),
 * else from the current screen's intent.
 */
class EventModelOwnerImpl<T : EventModel> : EventModelOwner<T> {
    private var fragmentRef: WeakReference<Fragment>? = null
    private var model: T? = null

    override fun initEventModel(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
        initEventModel()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initEventModel() {
        val found = fragmentRef?.get()?.let { EventDelegate.findEventModel(it) }
            ?: ActivityStack.currentActivity()?.intent?.getEventModel()
        model = found as? T
    }

    override fun eventModel(): T? = model
}
