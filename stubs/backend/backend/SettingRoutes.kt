// Stand-in for the app's server, module "setting": remote configs, the version check, device
// registration, the reward and special alert texts and reports, from stubs/backend/seed/setting.json.
package backend

import com.google.gson.JsonObject

object SettingRoutes : Routes {
    const val CONFIG = "/v1/api/setting/config"
    const val VERSION = "/v1/api/setting/version"
    const val REGISTER = "/v1/api/setting/device/register"
    const val REWARD = "/v1/api/setting/reward"
    const val ALERT = "/v1/api/setting/alert"
    const val REPORT = "/v1/api/setting/report"

    /** Configs by name; tests may change them. */
    val configs = mutableMapOf<String, JsonObject>()

    /** The newest version the server offers (null: none). */
    var latestVersion: JsonObject? = null
    var reward: JsonObject? = null
    /** The current special alert: none, unless a test publishes one (such as the seed's `alert`). */
    var alert: JsonObject? = null

    /** Registered devices: id → the client info they registered with. */
    val devices = linkedMapOf<String, JsonObject>()

    /** Received reports, in order. */
    val reports = mutableListOf<JsonObject>()

    /** How many of the next registrations fail (the server being unavailable). */
    var failRegistrations = 0

    override fun install(backend: Backend) {
        reset()
        backend.route("GET", CONFIG) { request ->
            val name = request.query["name"].orEmpty()
            configs[name] ?: throw ApiFailure(404, "no config $name")
        }
        backend.route("GET", VERSION) { request ->
            val current = request.query["versionCode"]?.toIntOrNull() ?: 0
            latestVersion?.takeIf { it.get("versionCode").asInt > current }
        }
        backend.route("POST", REGISTER) { request -> register(request) }
        backend.route("GET", REWARD) { reward }
        backend.route("GET", ALERT) { alert }
        backend.route("POST", REPORT) { request ->
            val body = request.body ?: throw ApiFailure(400, "no report")
            if (request.param("targetId").isNullOrEmpty() || request.param("reason").isNullOrEmpty()) {
                throw ApiFailure(400, "targetId and reason are required")
            }
            reports.add(body)
            JsonObject().apply { addProperty("reportId", reports.size.toString()) }
        }
    }

    /** An empty device id gets a new one; the answer carries the app version it registered with. */
    @Synchronized
    private fun register(request: Request): JsonObject {
        if (failRegistrations > 0) {
            failRegistrations--
            throw ApiFailure(503, "registration unavailable")
        }
        val clientInfo = request.body?.getAsJsonObject("clientInfo") ?: throw ApiFailure(400, "clientInfo is required")
        val deviceId = request.param("deviceId").orEmpty().ifEmpty { "device-${devices.size + 1}" }
        devices[deviceId] = clientInfo
        return JsonObject().apply {
            addProperty("deviceId", deviceId)
            addProperty("version", clientInfo.get("appVersion")?.asInt ?: 0)
        }
    }

    @Synchronized
    override fun reset() {
        val seed = Backend.seed("setting")?.asJsonObject ?: JsonObject()
        configs.clear()
        seed.getAsJsonObject("configs")?.entrySet()?.forEach { (name, value) -> configs[name] = value.asJsonObject.deepCopy() }
        latestVersion = seed.getAsJsonObject("latestVersion")?.deepCopy()
        reward = seed.getAsJsonObject("reward")?.deepCopy()
        alert = null
        devices.clear()
        reports.clear()
        failRegistrations = 0
    }
}
