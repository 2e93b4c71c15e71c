/*
 * Finds a page's event model lazily and caches it per fragment. The fragment is held weakly. The
 * first read searches the argument chain and then the intent, and caches any model it finds. A
 * lifecycle observer drops the cache on create and drops everything on destroy. attachFragment
 * writes the found model into the fragment's own arguments when they lack one.
 */
package delegate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.pelneren.moss.common.model.event.EventModel
import event.EventProvider
import event.getEventModel
import event.putEventModel
import java.lang.ref.WeakReference

/** The [EventProvider] pages delegate to; see there for where the model comes from. */
open class EventDelegate<T : EventModel> : EventProvider<T> {
    private var fragmentRef: WeakReference<Fragment>? = null
    private var model: T? = null

    override val eventModel: T?
        get() = model ?: fragmentRef?.get()?.let { resolve(it) }

    override fun getPageName(): String = eventModel?.pageName.orEmpty()

    override fun initEventModel(fragment: Fragment) {
        // Rebinding the same fragment keeps the cached model, while a different fragment resets it
        // so the previous page's model is not reused.
        if (fragmentRef?.get() !== fragment) {
            fragmentRef = WeakReference(fragment)
            model = null
        }
    }

    override fun attachFragment() {
        val fragment = fragmentRef?.get() ?: return
        val current = eventModel ?: return
        // Missing arguments are created only before state is saved, because a fragment's arguments
        // cannot be set after that, and a model already in the arguments is never overwritten.
        val args = fragment.arguments ?: (if (fragment.isStateSaved) return else Bundle().also { fragment.arguments = it })
        if (args.getEventModel() == null) args.putEventModel(current)
    }

    override fun addLifecycleObserver() {
        val fragment = fragmentRef?.get() ?: return
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> model = null
                Lifecycle.Event.ON_DESTROY -> {
                    model = null
                    fragmentRef = null
                }
                else -> Unit
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolve(fragment: Fragment): T? = (findEventModel(fragment) as? T)?.also { model = it }

    companion object {
        /** The model in [fragment]'s arguments, else its parents', else its activity's intent. */
        fun findEventModel(fragment: Fragment): EventModel? {
            var current: Fragment? = fragment
            while (current != null) {
                current.arguments?.getEventModel()?.let { return it }
                current = current.parentFragment
            }
            return fragment.activity?.intent?.getEventModel()
        }
    }
}
