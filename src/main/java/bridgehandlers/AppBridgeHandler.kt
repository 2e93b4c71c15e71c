package bridgehandlers

import bridge.BridgeHandler
import claymore.kit.service
import org.json.JSONObject
import router.DeepLinkRouter
import track.TrackEvent
import util.ActivityStack
import web.WebService

/**
 * The app's own page methods: `openUrl` {url, title} opens a web page (http/https) or routes an
 * app link, `track` {name, params} sends an event.
 */
class AppBridgeHandler : BridgeHandler {
    override fun handle(method: String, params: JSONObject): Boolean = when (method) {
        "openUrl" -> {
            val url = params.optString("url")
            val context = ActivityStack.currentContext
            when {
                url.startsWith("http://") || url.startsWith("https://") ->
                    service(WebService::class.java).openWebPage(context, url, params.optString("title"))
                url.isNotEmpty() -> service(DeepLinkRouter::class.java).open(context, url)
            }
            true
        }
        "track" -> {
            val name = params.optString("name")
            if (name.isNotEmpty()) {
                val values = params.optJSONObject("params") ?: JSONObject()
                TrackEvent(name, values.keys().asSequence().associateWith { values.opt(it) }).send()
            }
            true
        }
        else -> false
    }
}
