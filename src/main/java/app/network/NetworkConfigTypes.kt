package app.network

/** The server environment a build talks to. */
enum class Environment { PRODUCTION, STAGING, TEST }

/** One named config value. */
data class ConfigEntry(val key: String, val value: String)

/** The app's config: its entries by key. */
data class AppConfig(val entries: List<ConfigEntry> = emptyList()) {
    operator fun get(key: String): String? = entries.firstOrNull { it.key == key }?.value
}

/** The app's settings values by key. */
data class AppSettings(val values: Map<String, String> = emptyMap())

/** A server config as a [ConfigBuilder] builds it. */
class BuiltServerConfig(
    private val appId: String,
    private val appName: String,
    private val baseUrl: String,
    private val localPort: Int,
    private val localHost: String,
    private val serverPort: Int,
    private val serverHost: String,
    private val environment: Environment,
    private val token: String,
    private val userAgent: String,
    private val channel: String,
    private val region: String,
    private val timeoutSeconds: Int,
    private val retryCount: Int
) : ServerConfig {
    override fun getAppId() = appId
    override fun getAppName() = appName
    override fun getBaseUrl() = baseUrl
    override fun getLocalPort() = localPort
    override fun getLocalHost() = localHost
    override fun getServerPort() = serverPort
    override fun getServerHost() = serverHost
    override fun getEnvironment() = environment
    override fun getToken() = token
    override fun getUserAgent() = userAgent
    override fun getChannel() = channel
    override fun getRegion() = region
    override fun getTimeoutSeconds() = timeoutSeconds
    override fun getRetryCount() = retryCount
}
