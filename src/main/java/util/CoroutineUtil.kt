/*
 * Wraps callbacks so bursts of calls collapse: debounce cancels and relaunches a delayed coroutine
 * in the given scope, while throttle gates calls with a flag that a delayed mainHandler() post
 * resets. Each returned lambda captures its own state, shared only by calls to that wrapper.
 */
package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Each call cancels the pending one; only the last call within [time] ms runs.
fun <T> debounce(
    time: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    // Holds the latest launched job so the next call can cancel it before starting its own.
    var job: Job? = null
    return { param: T ->
        job?.cancel()
        job = scope.launch {
            // With time 300, calls at 0 and 100 ms make the first job be cancelled while it waits,
            // so destinationFunction runs once, near 400 ms, with the second param.
            delay(time)
            destinationFunction(param)
        }
    }
}

fun <X, Y> debounce(
    time: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: (X, Y) -> Unit
): (X, Y) -> Unit {
    var job: Job? = null
    return { x: X, y: Y ->
        job?.cancel()
        job = scope.launch {
            delay(time)
            destinationFunction(x, y)
        }
    }
}

// Runs the first call at once and ignores further calls until [time] ms have passed.
fun throttle(
    time: Long = 300L,
    destinationFunction: () -> Unit
): () -> Unit {
    var ready = true
    return {
        if (ready) {
            // Cleared before destinationFunction runs, so a call made from inside it is ignored as
            // well.
            ready = false
            destinationFunction()
            mainHandler().postDelayed({ ready = true }, time)
        }
    }
}

fun <X> throttleArg(
    time: Long = 300L,
    destinationFunction: (X) -> Unit
): (X) -> Unit {
    var ready = true
    return { param ->
        if (ready) {
            ready = false
            destinationFunction(param)
            mainHandler().postDelayed({ ready = true }, time)
        }
    }
}

fun <X, Y> throttleArgs(
    time: Long = 300L,
    destinationFunction: (X, Y) -> Unit
): (X, Y) -> Unit {
    var ready = true
    return { x, y ->
        if (ready) {
            ready = false
            destinationFunction(x, y)
            mainHandler().postDelayed({ ready = true }, time)
        }
    }
}
