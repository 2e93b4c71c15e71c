package bridge

import android.os.Handler
import android.os.Looper
import logging.Logger
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Handles one bridge method of the page; returns false for methods it does not know.
 */
interface BridgeHandler {
    fun handle(method: String, params: JSONObject): Boolean
}

/**
 * Hands each page message, `{"method": "...", "params": {...}}`, to its handlers in the order they
 * were added; the first that accepts the method consumes it. Handlers run on the main thread.
 */
class BridgeDispatcher {
    private val handlers = CopyOnWriteArrayList<BridgeHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addHandler(handler: BridgeHandler) {
        handlers.add(handler)
    }

    fun removeHandler(handler: BridgeHandler) {
        handlers.remove(handler)
    }

    fun dispatch(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatchNow(msg) else mainHandler.post { dispatchNow(msg) }
    }

    private fun dispatchNow(msg: String) {
        val json = runCatching { JSONObject(msg) }.getOrNull()
        val method = json?.optString("method").orEmpty()
        if (method.isEmpty()) {
            Logger.error(TAG) { "malformed bridge message: $msg" }
            return
        }
        val params = json?.optJSONObject("params") ?: JSONObject()
        if (handlers.none { it.handle(method, params) }) {
            Logger.i(TAG) { "no handler for bridge method $method" }
        }
    }

    companion object {
        private const val TAG = "BridgeDispatcher"
    }
}
