// Stands in for the app's backend server: a small HTTP server (com.sun.net.httpserver) on the
// loopback address that answers the app's endpoints in the wire format
// {"data": ..., "statusInfo": {"code": 0, "message": "", "httpCode": 0}} from state kept in memory
// by its route modules.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** One received request; header names are lower case, [body] is the JSON object body if any. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: JsonObject?,
    val raw: ByteArray,
) {
    /** A string field of the body, else the query parameter of that name. */
    fun param(name: String): String? =
        body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: query[name]

    /** The session token: a `token` header, else `Authorization: Bearer <token>`, else a `token` query parameter. */
    fun token(): String? = headers["token"]?.takeIf { it.isNotEmpty() }
        ?: headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        ?: query["token"]?.takeIf { it.isNotEmpty() }

    override fun toString(): String = "$method $path $query ${body ?: ""}"
}

/** Thrown by a handler: answered as an error envelope with [code] and the message. */
class ApiFailure(val code: Int, message: String) : RuntimeException(message)

/** Returned by a handler: sent as it is (files). */
class RawBody(val bytes: ByteArray, val contentType: String)

/** A module of routes; state lives in the module and [reset] forgets it. */
interface Routes {
    fun install(backend: Backend)
    fun reset() {}
}

object Backend {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val modules: List<Routes> = listOf(
        AccountRoutes, LinkRoutes, SettingRoutes, UgcRoutes, DetailRoutes, FeedRoutes, WalletRoutes,
    )
    private val handlers = ConcurrentHashMap<String, (Request) -> Any?>()
    private val received = CopyOnWriteArrayList<Request>()
    private var server: HttpServer? = null
    private var url: String = ""

    val requests: List<Request> get() = received.toList()

    /** Starts the server once (later calls return the same URL) and points the app at it. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            modules.forEach { it.install(this) }
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            http.createContext("/") { exchange -> handle(exchange) }
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
            http.start()
            val host = http.address.address.let { if (it is Inet6Address) "[${it.hostAddress}]" else it.hostAddress }
            url = "http://$host:${http.address.port}"
            server = http
        }
        System.setProperty("moss.server.url", url)
        return url
    }

    /** Forgets the recorded requests and every module's state. */
    fun reset() {
        received.clear()
        modules.forEach { it.reset() }
    }

    fun last(path: String): Request? = received.lastOrNull { it.path == normalize(path) }

    /** Registers [handler] for [method] and [path] (with or without a leading "/"); its result is the `data`. */
    fun route(method: String, path: String, handler: (Request) -> Any?) {
        handlers[key(method, path)] = handler
    }

    /** Seed data of a module: `stubs/backend/seed/<name>.json` under the project directory. */
    fun seed(name: String): JsonElement? = File(System.getProperty("user.dir"), "stubs/backend/seed/$name.json")
        .takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()) }

    /** The JSON envelope of a reply. */
    fun envelope(data: Any?, code: Int = 0, message: String = ""): String = gson.toJson(
        mapOf("data" to data, "statusInfo" to mapOf("code" to code, "message" to message, "httpCode" to 0))
    )

    private fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val request = Request(
            method = exchange.requestMethod.uppercase(),
            path = normalize(exchange.requestURI.path),
            query = parseQuery(exchange.requestURI.rawQuery),
            headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.firstOrNull().orEmpty() },
            body = runCatching { JsonParser.parseString(String(raw)).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull(),
            raw = raw,
        )
        received.add(request)
        val handler = handlers[key(request.method, request.path)]
        val (status, type, bytes) = try {
            if (handler == null) throw NoRoute()
            when (val result = handler(request)) {
                is RawBody -> Triple(200, result.contentType, result.bytes)
                else -> Triple(200, JSON, envelope(result).toByteArray())
            }
        } catch (e: ApiFailure) {
            Triple(200, JSON, envelope(null, e.code, e.message.orEmpty()).toByteArray())
        } catch (e: NoRoute) {
            Triple(404, JSON, envelope(null, 404, "no route for ${request.method} /${request.path}").toByteArray())
        } catch (e: Exception) {
            System.err.println("backend: ${request.method} /${request.path} failed: $e")
            Triple(500, JSON, envelope(null, 500, e.toString()).toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1L else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class NoRoute : RuntimeException()

    private const val JSON = "application/json; charset=utf-8"

    private fun normalize(path: String) = path.trim().trimStart('/')

    private fun key(method: String, path: String) = method.uppercase() + " " + normalize(path)

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { part ->
            val name = part.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
        }
}
