/*
 * Posts a file id to the subject-detection endpoint with explicit request options and returns the
 * parsed ApiResponse. It follows the same blocking execute, parse, report and log sequence as the
 * preset calls, and detectFace builds its face lookup on this result.
 */
package app.creator.ugc

import model.SubjectDetectResult
import log.Logger
import network.NetworkManager
import api.ApiError
import api.ApiResponse
import util.toJsonObject
import request.RequestOptions
import com.google.gson.reflect.TypeToken

internal suspend fun UgcRepo.detectSubject(fileId: String): ApiResponse<SubjectDetectResult>? {
    val jsonBody = toJsonObject("fileID" to fileId)
    // The same options object is passed to the request and to both error reporters.
    val timeoutOptions = RequestOptions(20000, 20000, 20000, true)
    val pathParams = mapOf<String, String>()
    val query = mapOf<String, String>()
    val response = try {
        val httpInterface = NetworkManager.httpInterface()
        val call = httpInterface.postJson(
            "v2/api/multimodal/subject/detect",
            pathParams, jsonBody, query, timeoutOptions
        )
        val jsonParser = NetworkManager.jsonParser()
        val execResponse = call.execute()
        // Falling back to the error body keeps the server's failure details when the status is not
        // 2xx.
        val bodyStr = execResponse.body() ?: execResponse.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val res = jsonParser.fromJson(bodyStr, object : TypeToken<ApiResponse<SubjectDetectResult>>() {}.type)
                as ApiResponse<SubjectDetectResult>
        if (!res.isSuccess()) {
            val errorReporter = NetworkManager.errorReporter()
            errorReporter.report("v2/api/multimodal/subject/detect", res.error()?.message() ?: "", timeoutOptions)
        }
        res
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkManager.reportException(e, "v2/api/multimodal/subject/detect", timeoutOptions)
        ApiResponse<SubjectDetectResult>(ApiError(-9528), null).apply { setCause(e) }
    }

    if (response?.isSuccess() != true) {
        Logger.error("UgcRepo") { "detectSubject failed: $response" }
    }
    return response
}
