// Stand-in for the app's server, module "link": the deferred links (measurement partner "mm" and
// Google install referrer) that wait for a device, each handed out once.
package backend

import com.google.gson.JsonObject

object LinkRoutes : Routes {
    const val MM = "/v1/api/link/mm"
    const val GOOGLE = "/v1/api/link/google"

    /** Links waiting per device id; tests put them here. */
    val mmLinks = mutableMapOf<String, String>()
    val googleLinks = mutableMapOf<String, String>()

    override fun install(backend: Backend) {
        reset()
        backend.route("POST", MM) { request -> take(mmLinks, request) }
        backend.route("POST", GOOGLE) { request -> take(googleLinks, request) }
    }

    override fun reset() {
        synchronized(this) {
            mmLinks.clear()
            googleLinks.clear()
        }
    }

    /** The device's waiting link as `{"url": …}`, removed on delivery; null data when none waits. */
    private fun take(links: MutableMap<String, String>, request: Request): JsonObject? {
        val deviceId = request.param("deviceId")?.takeIf { it.isNotEmpty() }
            ?: throw ApiFailure(400, "deviceId is required")
        if (request.param("type").isNullOrEmpty()) throw ApiFailure(400, "type is required")
        val url = synchronized(this) { links.remove(deviceId) } ?: return null
        return JsonObject().apply { addProperty("url", url) }
    }
}
