package listener

import org.json.JSONObject

/**
 * Listens to a remote config: gets the config's JSON whenever it is loaded.
 */
fun interface ReportEvent {
    fun onEvent(json: JSONObject)
}
