/*
 * Posts a title and prompt to the preset-create endpoint and always turns the outcome into an
 * ApiResponse. The request runs blocking via execute(), the body or error body is parsed with the
 * shared parser, and failures are reported and then logged.
 */
package app.creator.ugc

import model.PresetCreateResult
import com.google.gson.reflect.TypeToken
import log.Logger
import network.NetworkManager
import api.ApiError
import api.ApiResponse
import util.toJsonObject

internal suspend fun UgcRepo.createUserPreset(title: String, prompt: String): ApiResponse<PresetCreateResult>? {
    val jsonBody = toJsonObject("title" to title, "prompt" to prompt)
    val timeoutOptions = null
    val pathParams = mapOf<String, String>()
    val query = mapOf<String, String>()
    val response = try {
        val httpInterface = NetworkManager.httpInterface()
        val call = httpInterface.postJson(
            "/v1/api/multimodal/preset/create",
            pathParams, jsonBody, query, timeoutOptions
        )
        val jsonParser = NetworkManager.jsonParser()
        val execResponse = call.execute()
        // Retrofit leaves body() null on a non-2xx status, so the error body is parsed instead to
        // keep the server's error payload.
        val bodyStr = execResponse.body() ?: execResponse.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val res = jsonParser.fromJson(bodyStr, object : TypeToken<ApiResponse<PresetCreateResult>>() {}.type)
                as ApiResponse<PresetCreateResult>
        if (!res.isSuccess()) {
            val errorReporter = NetworkManager.errorReporter()
            errorReporter.report("/v1/api/multimodal/preset/create", res.error()?.message() ?: "", timeoutOptions)
        }
        res
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkManager.reportException(e, "/v1/api/multimodal/preset/create", timeoutOptions)
        // Exceptions, parse failures included, become a failure response holding the cause, so the
        // caller gets a response object rather than an exception.
        ApiResponse<PresetCreateResult>(ApiError(-9528), null).apply { setCause(e) }
    }

    if (response?.isSuccess() != true) {
        Logger.error("UgcRepo") { "createUserPreset failed: $response" }
    }
    return response
}
