package bridgehandlers

import android.widget.Toast
import bridge.BridgeHandler
import logging.Logger
import org.json.JSONObject
import util.ActivityStack

/**
 * The methods every page may call: `log` {message} writes to the app log, `toast` {message} shows it.
 */
class DefaultBridgeHandler : BridgeHandler {
    override fun handle(method: String, params: JSONObject): Boolean = when (method) {
        "log" -> {
            Logger.i(TAG) { params.optString("message") }
            true
        }
        "toast" -> {
            params.optString("message").takeIf { it.isNotEmpty() }?.let {
                Toast.makeText(ActivityStack.currentContext, it, Toast.LENGTH_SHORT).show()
            }
            true
        }
        else -> false
    }

    companion object {
        private const val TAG = "WebPage"
    }
}
