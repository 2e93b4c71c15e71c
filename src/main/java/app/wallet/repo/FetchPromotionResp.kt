/*
 * Fetches promotion data with a blocking GET to a fixed path with empty params and headers. It
 * parses the body, or the error body when the body is null, into ApiResponse<PromotionData> with
 * Gson. Any Exception is printed, reported and returned as an ApiResponse holding ApiError(-9528)
 * with the exception attached.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.PromotionData
import network.NetworkManager
import response.ApiError
import response.ApiResponse

internal suspend fun fetchPromotionResp(): ApiResponse<PromotionData> {
    val path: String = "/v1/api/charge/combo/app/promotion"
    val params: Map<String, Any?>? = emptyMap()
    val headers: Map<String, String>? = emptyMap()
    return try {
        val response = NetworkManager.httpInterface
            .get(path, params?.mapValues { it.value.toString() }, headers, null)
            .execute()
        val apiResponse: ApiResponse<PromotionData> = NetworkManager.jsonConverter.fromJson(
            response.body() ?: response.errorBody()?.string(),
            object : TypeToken<ApiResponse<PromotionData>>() {}.type
        )
        // A failed response is reported but still returned, and a missing error message is
        // reported as an empty string.
        if (!apiResponse.isSuccess()) {
            NetworkManager.errorReporter.reportError(
                path,
                apiResponse.error?.message ?: ""
            )
        }
        apiResponse
    } catch (ex: Exception) {
        ex.printStackTrace()
        NetworkManager.reportException(ex, path, null)
        ApiResponse<PromotionData>(ApiError(-9528), null).apply { attachException(ex) }
    }
}
