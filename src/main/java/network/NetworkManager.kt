package network

import base.ClaymoreApp
import com.google.gson.Gson
import com.pelneren.moss.account.R
import account.AccountManager
import logging.Logger
import okhttp3.OkHttpClient
import request.RequestOptions
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP access. The base URL is the system property `moss.server.url`, or the string
 * resource `server_url` when the property is unset.
 */
object NetworkManager {
    private const val TAG = "NetworkManager"
    const val SERVER_URL_PROPERTY = "moss.server.url"

    /** Gson, for callers that name the result type: `jsonParser.fromJson<T>(json, type)`. */
    val jsonParser: Gson = Gson()
    val jsonConverter: Gson get() = jsonParser

    val httpInterface: HttpInterface by lazy {
        HttpInterface(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build(),
            { serverUrl() },
            { AccountManager.token() },
        )
    }

    val errorReporter: ErrorReporter = ErrorReporter

    /** This object, for callers that write `NetworkManager.instance.serverUrl()`. */
    val instance: NetworkManager get() = this

    fun httpInterface(): HttpInterface = httpInterface

    /** Untyped parser, for callers that cast the result. */
    fun jsonParser(): ResponseParser = ResponseParser

    fun errorReporter(): ErrorReporter = errorReporter

    fun serverUrl(): String = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }
        ?: ClaymoreApp.get().getString(R.string.server_url)

    /** Base of the server's web pages (no trailing slash). */
    fun webHost(): String = serverUrl().trimEnd('/')

    fun reportException(e: Exception, path: String, options: RequestOptions?) {
        Logger.error(TAG) { "request $path failed (options=$options): ${android.util.Log.getStackTraceString(e)}" }
    }

    fun onRequestError(e: Exception, path: String, options: RequestOptions?) = reportException(e, path, options)

    object ResponseParser {
        fun fromJson(json: String?, type: Type): Any? = NetworkManager.jsonParser.fromJson<Any?>(json, type)
    }

    /** Reports replies whose status code is not 0. */
    object ErrorReporter {
        fun report(path: String, message: String, options: RequestOptions?) {
            Logger.error(NetworkManager.TAG) { "request $path answered with an error: $message (options=$options)" }
        }

        fun reportError(path: String, message: String, options: RequestOptions? = null) = report(path, message, options)
    }
}
