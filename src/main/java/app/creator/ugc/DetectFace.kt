/*
 * Maps subject detection to the first face's id, passing failures through with their error and
 * null data.
 */
package app.creator.ugc

import model.FaceDetectResult
import api.ApiResponse

internal suspend fun UgcRepo.detectFace(fileId: String): ApiResponse<FaceDetectResult> {
    val response = detectSubject(fileId)
    return if (response?.isSuccess() == true) {
        val error = response.error()
        val data = response.data()
        // An empty or missing face list gives a null faceId even when detection succeeds.
        val faceId = data?.faces()?.firstOrNull()?.id
        ApiResponse(
            error,
            FaceDetectResult(
                faceId
            )
        )
    } else {
        ApiResponse(response?.error(), null)
    }
}
