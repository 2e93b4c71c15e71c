package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** The app's coroutine dispatchers; every other dispatcher name in the app points here. */
object IoDispatchers {
    /** A dispatcher as a holder of its coroutine context. */
    class Holder(val context: CoroutineContext) {
        fun context(): CoroutineContext = context
    }

    private val ioHolder = Holder(Dispatchers.IO)

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun main(): MainCoroutineDispatcher = Dispatchers.Main

    fun default(): CoroutineDispatcher = Dispatchers.Default

    /** Background work that is not I/O bound. */
    fun background(): CoroutineDispatcher = Dispatchers.Default

    /** Same as [io]. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** The IO dispatcher as a holder. */
    fun get(): Holder = ioHolder
}
