/*
 * Builds and runs blocking HTTP requests against a base URL and a token, both read from their
 * suppliers again for each request. get and postJson each build a request through newRequest,
 * choose a client through clientFor, and wrap the two in a Call. Nothing is sent until
 * Call.execute runs. execute reads the whole reply and turns it into a Response that keeps the
 * text of a 2xx reply, or rewraps any other reply's text as an error body.
 */
package network

import com.google.gson.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import request.RequestOptions
import java.util.concurrent.TimeUnit

/**
 * Blocking HTTP calls against the server base URL. Every request carries the signed-in user's
 * token as `Authorization: Bearer <token>`.
 */
class HttpInterface(
    private val client: OkHttpClient,
    private val baseUrl: () -> String,
    private val token: () -> String?,
) {

    /**
     * The query parameters follow the path in the URL. Headers given here are set last, so they
     * replace a default of the same name such as Accept.
     */
    fun get(
        path: String,
        query: Map<String, String>?,
        headers: Map<String, String>? = null,
        options: RequestOptions? = null,
    ): Call = Call(clientFor(options), newRequest(path, null, query, headers).get().build())

    /** [pathParams] fill `{name}` parts of [path]; the ones the path does not name go to the query. */
    fun postJson(
        path: String,
        pathParams: Map<String, String>?,
        body: JsonObject,
        query: Map<String, String>? = null,
        options: RequestOptions? = null,
        headers: Map<String, String>? = null,
    ): Call = Call(
        clientFor(options),
        newRequest(path, pathParams, query, headers).post(body.toString().toRequestBody(JSON)).build()
    )

    private fun newRequest(
        path: String,
        pathParams: Map<String, String>?,
        query: Map<String, String>?,
        headers: Map<String, String>?,
    ): Request.Builder {
        var resolved = path
        // The linked map keeps the pathParams order for the query parameters that the path does
        // not use.
        val extraQuery = linkedMapOf<String, String>()
        pathParams?.forEach { (key, value) ->
            if (resolved.contains("{$key}")) resolved = resolved.replace("{$key}", value) else extraQuery[key] = value
        }
        // Trimming both sides leaves exactly one slash at the join. toHttpUrl throws on a URL it
        // cannot parse, before any network call.
        val url = (baseUrl().trimEnd('/') + "/" + resolved.trimStart('/')).toHttpUrl().newBuilder().apply {
            extraQuery.forEach { (k, v) -> addQueryParameter(k, v) }
            // The leftover path params come before the query. addQueryParameter appends, so a key
            // found in both appears twice.
            query?.forEach { (k, v) -> addQueryParameter(k, v) }
        }.build()
        return Request.Builder().url(url).header("Accept", "application/json").apply {
            // A null or empty token leaves the Authorization header out entirely.
            token()?.takeIf { it.isNotEmpty() }?.let { header("Authorization", "Bearer $it") }
            headers?.forEach { (k, v) -> header(k, v) }
        }
    }

    /**
     * Null options reuse the shared client. Otherwise newBuilder derives a client from it with all
     * three timeouts and the retry flag replaced.
     */
    private fun clientFor(options: RequestOptions?): OkHttpClient = options?.let {
        client.newBuilder()
            .connectTimeout(it.connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(it.readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(it.writeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(it.retryOnFailure)
            .build()
    } ?: client

    /** One request; [execute] blocks the calling thread. */
    class Call(private val client: OkHttpClient, val request: Request) {
        /**
         * use closes the reply once the body has been read in full. The error text is rewrapped
         * with its original content type because the original body is closed after use. A missing
         * body becomes empty text.
         */
        fun execute(): Response = client.newCall(request).execute().use { reply ->
            val type = reply.body?.contentType()
            val text = reply.body?.string()
            if (reply.isSuccessful) Response(reply.code, text, null)
            else Response(reply.code, null, (text ?: "").toResponseBody(type))
        }
    }

    /** [body] is the text of a 2xx reply; [errorBody] the body of any other reply. */
    class Response(val code: Int, private val body: String?, private val errorBody: ResponseBody?) {
        /**
         * This uses the same 200..299 range as OkHttp's own success check.
         */
        val isSuccessful: Boolean get() = code in 200..299
        fun code(): Int = code
        fun body(): String? = body
        fun errorBody(): ResponseBody? = errorBody
    }

    companion object {
        /**
         * Media type for postJson bodies; the string is encoded in its utf-8 charset.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
