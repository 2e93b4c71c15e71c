package network

import api.ApiError
import api.ApiResponse
import com.google.gson.JsonObject
import errors.ErrorCode
import java.lang.reflect.Type

/**
 * Blocking GET of [path]; never throws: an exception gives a -9528 reply with the exception
 * attached. [type] is the reply's type, e.g. `object : TypeToken<ApiResponse<X>>() {}.type`.
 */
fun <T> NetworkManager.getData(path: String, query: Map<String, String> = emptyMap(), type: Type): ApiResponse<T> =
    fetch(path, type) { httpInterface.get(path, query, null, null) }

/** Blocking POST of the JSON [body] to [path]; never throws, like [getData]. */
fun <T> NetworkManager.postData(path: String, body: JsonObject, type: Type): ApiResponse<T> =
    fetch(path, type) { httpInterface.postJson(path, emptyMap(), body, emptyMap(), null) }

private fun <T> NetworkManager.fetch(path: String, type: Type, call: () -> HttpInterface.Call): ApiResponse<T> = try {
    val reply = call().execute()
    val json = reply.body() ?: reply.errorBody()?.string()
    val result = jsonParser.fromJson<ApiResponse<T>?>(json, type)
        ?: throw IllegalStateException("empty reply (HTTP ${reply.code})")
    if (!result.isSuccess) errorReporter.reportError(path, result.error?.message ?: "")
    result
} catch (e: Exception) {
    onRequestError(e, path, null)
    ApiResponse<T>(ApiError(ErrorCode.REQUEST_EXCEPTION.code), null).apply { exception = e }
}

/** False for a null reply. */
fun ApiResponse<*>?.isSuccess(): Boolean = this?.isSuccess == true

fun <T> ApiResponse<T>?.getOrNull(): T? = this?.getOrNull()

fun <T> ApiResponse<T>?.dataOrThrow(): T = this?.dataOrThrow() ?: throw IllegalStateException("no reply")
