package model

/**
 * The first face of a subject detection; faceId is null when no face was found.
 */
data class FaceDetectResult(val faceId: String?)
