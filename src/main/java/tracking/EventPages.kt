package tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.common.model.event.EventModel

/** The page an event belongs to. */
class EventPage(private val name: String?) {
    fun eventName(): String? = name
}

/**
 * The page of [fragment]: the nearest of the fragment, its parents and its activity that names its
 * page (an event provider's `getPageName()`, else the page name of its event model).
 */
fun findEventPage(fragment: Fragment): EventPage? {
    // fragment, its parents, then the activity
    val hosts = generateSequence<Any>(fragment) { (it as? Fragment)?.let { f -> f.parentFragment ?: f.activity } }
    return hosts.firstNotNullOfOrNull { host ->
        val name = (invokeGetter(host, "getPageName") as? String)
            ?: (invokeGetter(host, "getEventModel") as? EventModel)?.pageName
        name?.takeIf { it.isNotEmpty() }?.let { EventPage(it) }
    }
}

/** Finds the event models of an activity's pages, top page first. */
object EventFinder {
    /**
     * The first event model accepted by [predicate] among the visible fragments of [activity] (the
     * most recently added first, a fragment's children before itself) and then the activity.
     */
    fun find(activity: Activity, predicate: (EventModel) -> Boolean): EventModel? {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        return (pagesOf(fragments) + activity)
            .mapNotNull { invokeGetter(it, "getEventModel") as? EventModel }
            .firstOrNull(predicate)
    }

    private fun pagesOf(fragments: List<Fragment>): Sequence<Any> =
        fragments.asReversed().asSequence().filter { it.isAdded && !it.isHidden }.flatMap { fragment ->
            pagesOf(fragment.childFragmentManager.fragments) + fragment
        }
}

/** Event providers come in several interface shapes; all of them expose these getters. */
private fun invokeGetter(host: Any, name: String): Any? =
    runCatching { host.javaClass.getMethod(name).invoke(host) }.getOrNull()
