package camera

/** One camera move of a template: its [motion] kind, the motion [value] and a display [label]. */
class CameraStep(val motion: String, val value: String, val label: String) {
    override fun toString(): String = "CameraStep(motion=$motion, value=$value, label=$label)"
}

/** A template's preview video and cover; [localPath] is the cached copy of the video, if any. */
class VideoPreview(val videoUrl: String, val coverUrl: String, val localPath: String? = null) {
    override fun toString(): String = "VideoPreview(videoUrl=$videoUrl, coverUrl=$coverUrl)"
}

/** A camera-motion template: the moves [steps] shown by [preview]. */
class CameraTemplate(val id: String, val title: String, val preview: VideoPreview, val steps: List<CameraStep>) {
    override fun toString(): String = "CameraTemplate(id=$id, title=$title, steps=$steps)"
}
