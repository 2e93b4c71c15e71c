package util

import android.os.Handler
import android.os.Looper

/** The main thread's handler, shared by the whole app. */
object MainHandler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun get(): Handler = handler

    fun handler(): Handler = handler
}

object HandlerUtils {
    fun mainHandler(): Handler = MainHandler.get()
}

object ThreadUtil {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [block] at once on the main thread, else posts it there. */
    fun runOnMain(block: () -> Unit) {
        if (isMainThread()) block() else MainHandler.get().post(block)
    }
}

fun mainHandler(): Handler = MainHandler.get()
