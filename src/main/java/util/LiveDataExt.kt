package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Sets the value at once on the main thread, else posts it there. */
fun <T> MutableLiveData<T>.set(value: T) {
    if (ThreadUtil.isMainThread()) this.value = value else postValue(value)
}

/** Puts [value] into this LiveData from any thread, like [set]. */
fun <T> MutableLiveData<T>.merge(value: T) = set(value)

object LiveDataMerger {
    /**
     * Observes [first] (forever, from the main thread) until a value passes [filter]; that value is
     * handed to [observer] and the observation ends.
     */
    fun <T> observeWhen(first: LiveData<T>, filter: (T) -> Boolean, observer: (T) -> Unit) {
        val once = object : Observer<T> {
            override fun onChanged(value: T) {
                if (!filter(value)) return
                first.removeObserver(this)
                observer(value)
            }
        }
        ThreadUtil.runOnMain { first.observeForever(once) }
    }
}
