package creator.model

/** Progress of the reference image upload on the create page. */
enum class UploadState {
    UPLOADING,
    SUCCESS,
    FAILED,
}
