package event

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel

/**
 * A page's event source, usually implemented by delegation to [delegate.EventDelegate]. The base
 * pages call [initEventModel] with themselves on attach; the model is then read from the page's
 * arguments, its parent pages' arguments or its activity's intent.
 */
interface EventProvider<T : EventModel> {
    val eventModel: T?

    fun getPageName(): String

    fun initEventModel(fragment: Fragment)

    /** Stores the page's event model in its arguments, so pages opened from it inherit it. */
    fun attachFragment()

    /** Follows the page's lifecycle: the model is read again on create and let go on destroy. */
    fun addLifecycleObserver()
}
