/*
 * Posts a preset id to the preset-delete endpoint, following the same execute, parse, report and
 * log sequence as preset creation. The payload is typed as Any because only the success flag and
 * error are read here.
 */
package app.creator.ugc

import com.google.gson.reflect.TypeToken
import log.Logger
import network.NetworkManager
import api.ApiError
import api.ApiResponse
import util.toJsonObject

internal suspend fun UgcRepo.deleteUserPreset(id: String): ApiResponse<Any>? {
    val jsonBody = toJsonObject("id" to id)
    val timeoutOptions = null
    val pathParams = mapOf<String, String>()
    val query = mapOf<String, String>()
    val response = try {
        val httpInterface = NetworkManager.httpInterface()
        val call = httpInterface.postJson(
            "/v1/api/multimodal/preset/delete",
            pathParams, jsonBody, query, timeoutOptions
        )
        val jsonParser = NetworkManager.jsonParser()
        val execResponse = call.execute()
        val bodyStr = execResponse.body() ?: execResponse.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val res = jsonParser.fromJson(bodyStr, object : TypeToken<ApiResponse<Any>>() {}.type)
                as ApiResponse<Any>
        // Server-side failures are reported with the endpoint path and the error message, or an
        // empty string when no error is present.
        if (!res.isSuccess()) {
            val errorReporter = NetworkManager.errorReporter()
            errorReporter.report("/v1/api/multimodal/preset/delete", res.error()?.message() ?: "", timeoutOptions)
        }
        res
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkManager.reportException(e, "/v1/api/multimodal/preset/delete", timeoutOptions)
        ApiResponse<Any>(ApiError(-9528), null).apply { setCause(e) }
    }

    // This runs for both server failures and caught exceptions, since the catch branch also yields
    // an unsuccessful response.
    if (response?.isSuccess() != true) {
        Logger.error("UgcRepo") { "deleteUserPreset failed: $response" }
    }
    return response
}
