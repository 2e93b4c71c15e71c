package track

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * An analytics event. Sending records it as one log line, tag "TrackEvent", text
 * "<name> <params>" (the params map's toString()), so every run and test can read the events.
 * The fragment or activity a caller sends from is the page the event belongs to; it adds nothing
 * to the params.
 */
open class TrackEvent(val eventName: String, params: Map<String, Any?> = emptyMap()) {
    val params: MutableMap<String, Any?> = LinkedHashMap(params)

    fun put(key: String, value: Any?): TrackEvent = apply { params[key] = value }

    fun putString(key: String, value: String): TrackEvent = put(key, value)

    fun putLong(key: String, value: Long?): TrackEvent = put(key, value)

    fun send(fragment: Fragment? = null) {
        Log.i(TAG, "$eventName $params")
    }

    fun post() = send()

    fun postWith(fragment: Fragment) = send(fragment)

    fun postFromFragment(fragment: Fragment) = send(fragment)

    fun postFromActivity(activity: Activity) = send()

    fun report(fragment: Fragment) = send(fragment)

    override fun toString(): String = "$eventName $params"

    companion object {
        const val TAG = "TrackEvent"
    }
}

typealias EventTracker = TrackEvent
