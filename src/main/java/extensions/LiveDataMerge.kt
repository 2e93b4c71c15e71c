package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Recomputes this value from the latest values of [a] and [b] whenever either changes (while observed). */
fun <R, A, B> MediatorLiveData<R>.merge(a: LiveData<A>, b: LiveData<B>, block: (A?, B?) -> R): MediatorLiveData<R> = apply {
    addSource(a) { value = block(it, b.value) }
    addSource(b) { value = block(a.value, it) }
}
