/*
 * Wraps a set of video endpoints behind one object, plus one flag persisted in an MMKV store of
 * its own. Each request method builds a JSON body or a query map, sends it through
 * NetworkManager.httpInterface, runs the call synchronously and parses the body, or else the error
 * body, into an ApiResponse of the expected payload type. A parsed response that is not successful
 * is reported to NetworkManager.errorReporter under its endpoint path and still returned. Any
 * exception along the way goes to NetworkManager.onRequestError and becomes a locally built
 * ApiResponse with error code -9528 and the exception attached. Only fetchVideoDetailById moves
 * itself onto an IO dispatcher; every other method blocks the thread that calls it.
 */
package app.detail.repo

import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.pelneren.moss.common.bean.download.VideoBatchDownloadBean
import com.pelneren.moss.common.bean.video.FeedItemBean
import com.pelneren.moss.common.util.StringUtils
import dispatcher.IoDispatchers
import kotlinx.coroutines.withContext
import kv.MmkvProperty
import model.VideoDetail
import network.NetworkManager
import util.JsonUtils

object DetailRepo {
    /**
     * Opened when the object is first touched; the property delegate below dereferences it with
     * !!, so a null store throws during object initialisation.
     */
    val kvStore = MMKV.mmkvWithID("DetailRepo")

    /**
     * Persisted under the key "hasShowDownloadWithWatermarkDialog", which differs from the
     * property name; renaming the key would lose values already stored, and it reads false until
     * first written.
     */
    var hasAgreeDownloadWithWatermarkDialog: Boolean by MmkvProperty(Boolean::class, kvStore!!, "hasShowDownloadWithWatermarkDialog", false)

    /**
     * Sends all given IDs in one POST body under "videoIDs", so an empty list still makes a
     * request with an empty array.
     */
    fun requestBatchDownload(videos: List<String>): ApiResponse<VideoBatchDownloadBean>? {
        val body = JsonUtils.jsonObjectOf("videoIDs" to videos)
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        // Every step from building the call to parsing sits inside this try, so network, read and
        // parse failures all end in the same local failure response.
        return try {
            val call = NetworkManager.httpInterface.postJson(
                "/v2/api/multimodal/video/batch_download",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            // execute() runs the request on the current thread and blocks until the response
            // arrives.
            val response = call.execute()
            // Falls back to the error body so that a non-2xx reply with a JSON error payload still
            // parses into an ApiResponse carrying the server's error.
            val json = response.body() ?: response.errorBody()?.string()
            // An anonymous TypeToken subclass keeps the generic argument at runtime; a plain class
            // literal would lose VideoBatchDownloadBean to erasure.
            val type = object : TypeToken<ApiResponse<VideoBatchDownloadBean>>() {}.type
            val result = parser.fromJson<ApiResponse<VideoBatchDownloadBean>>(json, type)
            // Reports only server-side failures; when the error message is missing, an empty
            // string is reported.
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v2/api/multimodal/video/batch_download",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            // The exception is both printed and handed to onRequestError; the response built below
            // keeps it in exception for the caller.
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v2/api/multimodal/video/batch_download", null)
            // Local failure response carrying the thrown exception
            ApiResponse<VideoBatchDownloadBean>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Posts a single ID under "videoID"; unlike its neighbours, the path has no version prefix.
     */
    fun cancelVideo(id: String): ApiResponse<Any>? {
        val body = JsonUtils.jsonObjectOf("videoID" to id)
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val call = NetworkManager.httpInterface.postJson(
                "/api/multimodal/video/cancel",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = parser.fromJson<ApiResponse<Any>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/api/multimodal/video/cancel",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/api/multimodal/video/cancel", null)
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Same request and parse flow as cancelVideo, against the delete endpoint, returning an
     * untyped payload.
     */
    fun deleteVideo(videoID: String): ApiResponse<Any>? {
        val body = JsonUtils.jsonObjectOf("videoID" to videoID)
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val call = NetworkManager.httpInterface.postJson(
                "/v2/api/multimodal/video/delete",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = parser.fromJson<ApiResponse<Any>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v2/api/multimodal/video/delete",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v2/api/multimodal/video/delete", null)
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Safe to call from any coroutine because the work, including the blocking execute(), runs on
     * IoDispatchers.io().
     */
    suspend fun fetchVideoDetailById(id: String,
                                     scene: String): ApiResponse<VideoDetail> {
        return withContext(IoDispatchers.io()) {
            // Both scene and id are always sent here, unlike fetchVideoDetail, which drops scene
            // outside the featured case.
            val queries = mutableMapOf<String, Any>()
            queries["scene"] = scene
            queries["id"] = id
            val headers = emptyMap<String, String>()
            // The try is the last expression of the withContext block, so its value, a parsed or
            // failure response, is what the function returns.
            try {
                val call = NetworkManager.httpInterface.get(
                    "/v3/api/multimodal/video/detail",
                    queries.mapValues { it.value.toString() },
                    headers,
                    null
                )
                val parser = NetworkManager.jsonParser
                val response = call.execute()
                val json = response.body() ?: response.errorBody()?.string()
                val type = object : TypeToken<ApiResponse<VideoDetail>>() {}.type
                val result = parser.fromJson<ApiResponse<VideoDetail>>(json, type)
                if (!result.isSuccess) {
                    NetworkManager.errorReporter.reportError(
                        "/v3/api/multimodal/video/detail",
                        result.error?.message ?: ""
                    )
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkManager.onRequestError(e, "/v3/api/multimodal/video/detail", null)
                // The -9528 failure is produced inside the IO context and returned across it like
                // a normal response.
                ApiResponse<VideoDetail>(ApiError(-9528), null).apply { exception = e }
            }
        }
    }

    /**
     * Blocking variant of the detail fetch that derives the id from a feed item; the caller must
     * choose a suitable thread.
     */
    fun fetchVideoDetail(
        video: FeedItemBean,
        scene: String?
    ): ApiResponse<VideoDetail>? {
        val queries = mutableMapOf<String, Any>()
        // A null scene also takes this branch. Example: scene null and asset videoId "v1" accepted
        // by StringUtils.isValid gives id=v1 and no scene query; a rejected or missing videoId
        // falls back to batchId.
        if (scene != "featured") {
            val assetId = video.asset?.videoId.takeIf { StringUtils.isValid(it) }
            queries["id"] = assetId ?: video.batchId
        } else {
            // Inside this branch scene equals "featured", so the query becomes scene=featured with
            // id set to the batch ID.
            queries["scene"] = scene
            queries["id"] = video.batchId
        }
        val headers = emptyMap<String, String>()
        // Same parse, report and failure handling as the other methods; only the query differs.
        return try {
            val call = NetworkManager.httpInterface.get(
                "/v3/api/multimodal/video/detail",
                queries.mapValues { it.value.toString() },
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<VideoDetail>>() {}.type
            val result = parser.fromJson<ApiResponse<VideoDetail>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v3/api/multimodal/video/detail",
                    result.error?.message ?: ""
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v3/api/multimodal/video/detail", null)
            ApiResponse<VideoDetail>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Posts the single ID under "videoID" to the post_video endpoint; the untyped payload is
     * usually checked only through isSuccess.
     */
    fun postVideo(videoID: String): ApiResponse<Any>? {
        val body = JsonUtils.jsonObjectOf("videoID" to videoID)
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val call = NetworkManager.httpInterface.postJson(
                "/v3/api/multimodal/video/post_video",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = parser.fromJson<ApiResponse<Any>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v3/api/multimodal/video/post_video",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v3/api/multimodal/video/post_video", null)
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Looks up detail by batch ID rather than video ID, passing the bookmark state as a query.
     */
    fun fetchBatchCursorDetail(
        video: FeedItemBean,
        isBookmarked: Boolean
    ): ApiResponse<VideoDetail>? {
        val queries = mutableMapOf<String, Any>()
        queries["batchID"] = video.batchId
        // Stored as a Boolean and stringified by the mapValues below, so the query carries "true"
        // or "false".
        queries["isBookmarked"] = isBookmarked
        val headers = emptyMap<String, String>()
        return try {
            val call = NetworkManager.httpInterface.get(
                "/v1/api/multimodal/video/my/batchCursor/detail",
                queries.mapValues { it.value.toString() },
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<VideoDetail>>() {}.type
            val result = parser.fromJson<ApiResponse<VideoDetail>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v1/api/multimodal/video/my/batchCursor/detail",
                    result.error?.message ?: ""
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v1/api/multimodal/video/my/batchCursor/detail", null)
            ApiResponse<VideoDetail>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Same shape as cancelVideo, posting the ID to the retry endpoint.
     */
    fun retryVideo(id: String): ApiResponse<Any>? {
        val body = JsonUtils.jsonObjectOf("videoID" to id)
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val call = NetworkManager.httpInterface.postJson(
                "/v2/api/multimodal/video/retry",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = parser.fromJson<ApiResponse<Any>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v2/api/multimodal/video/retry",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v2/api/multimodal/video/retry", null)
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
    }

    /**
     * Submits an appeal; fileList entries are already built JSON objects and are placed in the
     * body as given.
     */
    fun appealVideo(
        videoId: String,
        reason: String,
        description: String,
        fileList: List<JsonObject>
    ): ApiResponse<Any>? {
        // The description argument goes out under the key "feedbackDetail", not "description".
        val body = JsonUtils.jsonObjectOf(
            "videoID" to videoId,
            "reason" to reason,
            "feedbackDetail" to description,
            "fileList" to fileList
        )
        val queries = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            // Queries and headers are empty, but they are still passed to match postJson's
            // parameter list.
            val call = NetworkManager.httpInterface.postJson(
                "/v2/api/multimodal/video/appeal",
                queries.mapValues { it.value.toString() },
                body,
                headers,
                null
            )
            val parser = NetworkManager.jsonParser
            val response = call.execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = parser.fromJson<ApiResponse<Any>>(json, type)
            if (!result.isSuccess) {
                NetworkManager.errorReporter.reportError(
                    "/v2/api/multimodal/video/appeal",
                    result.error?.message ?: "",
                    null
                )
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestError(e, "/v2/api/multimodal/video/appeal", null)
            // As in every method, the failure response has a null payload, so callers must check
            // isSuccess or exception before reading data.
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
    }
}
