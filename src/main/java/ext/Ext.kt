package ext

import androidx.lifecycle.MutableLiveData
import util.ActivityStack
import util.set

/** When this app was first installed on the device. */
object AppInstallInfo {
    fun installTime(): Long = ActivityStack.currentContext.let {
        it.packageManager.getPackageInfo(it.packageName, 0).firstInstallTime
    }
}

/** Whole hours from [from] to [to] (epoch milliseconds). */
fun hoursBetween(from: Long, to: Long): Long = (to - from) / 3_600_000L

fun Int?.orDefault(default: Int): Int = this ?: default

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

/** Publishes the current value again, so observers see a change made inside it. */
fun <T> MutableLiveData<T>.refresh() {
    value?.let { set(it) }
}

/** Changes the current value with [block] and publishes it again; nothing without a value. */
fun <T> MutableLiveData<T>.update(block: (T) -> Unit) {
    val current = value ?: return
    block(current)
    set(current)
}
