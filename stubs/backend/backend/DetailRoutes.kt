// Stand-in for the app's server, module "detail": generated videos (and images) of the seed
// stubs/backend/seed/detail.json, their detail and batch detail, cancel/delete/post/retry/appeal,
// the batch download urls, and the media files themselves (with and without watermark).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

object DetailRoutes : Routes {
    const val BATCH_DOWNLOAD = "/v2/api/multimodal/video/batch_download"
    const val CANCEL = "/api/multimodal/video/cancel"
    const val DELETE = "/v2/api/multimodal/video/delete"
    const val DETAIL = "/v3/api/multimodal/video/detail"
    const val POST_VIDEO = "/v3/api/multimodal/video/post_video"
    const val BATCH_CURSOR_DETAIL = "/v1/api/multimodal/video/my/batchCursor/detail"
    const val RETRY = "/v2/api/multimodal/video/retry"
    const val APPEAL = "/v2/api/multimodal/video/appeal"
    const val MEDIA_DIR = "/static/video/"

    const val STATUS_GENERATING = 1
    const val STATUS_SUCCESS = 2
    const val STATUS_FAILED = 3
    const val STATUS_CANCELED = 4

    /** A video (or image, mediaType 1) of a generation batch. */
    class Video(
        val videoId: String,
        val batchId: String,
        val userId: String,
        val prompt: String,
        var status: Int,
        val mediaType: Int,
        val bookmarked: Boolean,
        val duration: Long,
        val color: Int,
        var posted: Boolean = false,
    )

    /** An appeal received for a video. */
    class Appeal(val id: String, val videoId: String, val reason: String, val detail: String, val files: Int)

    private val seedVideos: List<JsonObject> by lazy {
        Backend.seed("detail")?.asJsonObject?.getAsJsonArray("videos")?.map { it.asJsonObject }.orEmpty()
    }
    private val videos = ConcurrentHashMap<String, Video>()
    private val appeals = CopyOnWriteArrayList<Appeal>()

    fun video(id: String): Video? = videos[id]
    fun appeals(): List<Appeal> = appeals.toList()

    override fun reset() {
        videos.clear()
        appeals.clear()
        loadSeed()
    }

    private fun loadSeed() {
        seedVideos.forEach { v ->
            val id = v.get("videoID").asString
            videos[id] = Video(
                videoId = id,
                batchId = v.get("batchID").asString,
                userId = v.get("userID").asString,
                prompt = v.get("prompt").asString,
                status = v.get("status").asInt,
                mediaType = v.get("mediaType").asInt,
                bookmarked = v.get("bookmarked").asBoolean,
                duration = v.get("duration").asLong,
                color = v.get("color").asString.removePrefix("#").toInt(16),
            )
        }
    }

    override fun install(backend: Backend) {
        loadSeed()
        seedVideos.forEach { v ->
            val id = v.get("videoID").asString
            backend.route("GET", "$MEDIA_DIR$id.png") { media(id) { RawBody(png(it.color, false), "image/png") } }
            backend.route("GET", "$MEDIA_DIR${id}_wm.png") { media(id) { RawBody(png(it.color, true), "image/png") } }
            backend.route("GET", "$MEDIA_DIR$id.mp4") { media(id) { RawBody(mp4(it, false), "video/mp4") } }
            backend.route("GET", "$MEDIA_DIR${id}_wm.mp4") { media(id) { RawBody(mp4(it, true), "video/mp4") } }
        }
        backend.route("POST", BATCH_DOWNLOAD) { request ->
            val ids = request.body?.getAsJsonArray("videoIDs")?.map { it.asString }.orEmpty()
            if (ids.isEmpty()) throw ApiFailure(400, "videoIDs is empty")
            val found = ids.map { resolve(it)?.takeIf { v -> v.status == STATUS_SUCCESS } }
            if (found.all { it == null }) throw ApiFailure(404, "no downloadable video in $ids")
            mapOf(
                "watermarkURLs" to found.map { it?.let { v -> fileUrl(v, true) } ?: "" },
                "noWatermarkURLs" to found.map { it?.let { v -> fileUrl(v, false) } ?: "" },
            )
        }
        backend.route("POST", CANCEL) { request ->
            val video = required(request)
            if (video.status != STATUS_GENERATING) throw ApiFailure(409, "video ${video.videoId} is not generating")
            video.status = STATUS_CANCELED
            null
        }
        backend.route("POST", DELETE) { request ->
            videos.remove(required(request).videoId)
            null
        }
        backend.route("GET", DETAIL) { request ->
            val id = request.query["id"].orEmpty()
            val scene = request.query["scene"]
            val detail = if (scene == "featured") null else videos[id]?.let { detail(it.videoId, it.batchId, scene, listOf(it)) }
            detail ?: batchDetail(id, scene, false) ?: throw ApiFailure(404, "video not found: $id")
        }
        backend.route("GET", BATCH_CURSOR_DETAIL) { request ->
            val batchId = request.query["batchID"].orEmpty()
            batchDetail(batchId, null, request.query["isBookmarked"] == "true")
                ?: throw ApiFailure(404, "batch not found: $batchId")
        }
        backend.route("POST", POST_VIDEO) { request ->
            val video = required(request)
            if (video.status != STATUS_SUCCESS) throw ApiFailure(409, "video ${video.videoId} is not ready")
            video.posted = true
            null
        }
        backend.route("POST", RETRY) { request ->
            val video = required(request)
            if (video.status != STATUS_FAILED && video.status != STATUS_CANCELED) {
                throw ApiFailure(409, "video ${video.videoId} cannot be retried")
            }
            video.status = STATUS_GENERATING
            null
        }
        backend.route("POST", APPEAL) { request ->
            val video = required(request)
            val reason = request.param("reason")?.trim().orEmpty()
            if (reason.isEmpty()) throw ApiFailure(400, "reason is required")
            val appeal = Appeal(
                "appeal_${appeals.size + 1}", video.videoId, reason, request.param("feedbackDetail").orEmpty(),
                request.body?.getAsJsonArray("fileList")?.size() ?: 0,
            )
            appeals.add(appeal)
            mapOf("appealID" to appeal.id)
        }
    }

    private fun required(request: Request): Video {
        val id = request.param("videoID").orEmpty()
        if (id.isEmpty()) throw ApiFailure(400, "videoID is required")
        return videos[id] ?: throw ApiFailure(404, "video not found: $id")
    }

    /** A video by id, or by a media url whose file name is the id (the items' download url). */
    private fun resolve(idOrUrl: String): Video? =
        videos[idOrUrl] ?: videos[idOrUrl.substringAfterLast('/').substringBefore('.').removeSuffix("_wm")]

    private fun media(id: String, body: (Video) -> RawBody): RawBody =
        videos[id]?.let(body) ?: throw ApiFailure(404, "video not found: $id")

    private fun batchDetail(batchId: String, scene: String?, bookmarkedOnly: Boolean): JsonObject? {
        val all = videos.values.filter { it.batchId == batchId }.sortedBy { it.videoId }
        if (all.isEmpty()) return null
        return detail(batchId, batchId, scene, if (bookmarkedOnly) all.filter { it.bookmarked } else all).apply {
            addProperty("isBookmarked", bookmarkedOnly)
        }
    }

    private fun detail(id: String, batchId: String, scene: String?, items: List<Video>) = JsonObject().apply {
        addProperty("id", id)
        addProperty("batchID", batchId)
        addProperty("status", items.minOfOrNull { it.status } ?: STATUS_SUCCESS)
        addProperty("prompt", items.firstOrNull()?.prompt)
        addProperty("scene", scene)
        addProperty("isBookmarked", items.isNotEmpty() && items.all { it.bookmarked })
        add("items", JsonArray().apply { items.forEach { add(feedItem(it)) } })
    }

    /** The feed item of a video, as the app's FeedItemBean reads it. */
    fun feedItem(video: Video): JsonObject = JsonObject().apply {
        addProperty("batchID", video.batchId)
        addProperty("mediaType", video.mediaType)
        add("asset", JsonObject().apply {
            addProperty("videoID", video.videoId)
            addProperty("userID", video.userId)
            add("videoURLs", JsonObject().apply {
                addProperty("url", if (video.status == STATUS_SUCCESS) fileUrl(video, true) else "")
                addProperty("imageURL", if (video.status == STATUS_SUCCESS) imageUrl(video) else "")
            })
            addProperty("downloadURL", fileUrl(video, false))
            addProperty("coverURL", imageUrl(video))
            addProperty("firstFrameURL", imageUrl(video))
            addProperty("duration", video.duration)
        })
    }

    private fun baseUrl() = System.getProperty("moss.server.url").orEmpty()

    private fun imageUrl(video: Video) = "${baseUrl()}$MEDIA_DIR${video.videoId}.png"

    private fun fileUrl(video: Video, watermark: Boolean): String {
        val ext = if (video.mediaType == 1) "png" else "mp4"
        return "${baseUrl()}$MEDIA_DIR${video.videoId}${if (watermark) "_wm" else ""}.$ext"
    }

    /** A 160x90 image of the video's colour; the watermarked one has a white band at the bottom. */
    private fun png(rgb: Int, watermark: Boolean): ByteArray {
        val image = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 160) for (y in 0 until 90) image.setRGB(x, y, if (watermark && y >= 80) 0xFFFFFF else rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** A small stand-in MP4: an ftyp box followed by a payload naming the video. */
    private fun mp4(video: Video, watermark: Boolean): ByteArray {
        val payload = "video ${video.videoId}${if (watermark) " watermark" else ""}".toByteArray()
        val ftyp = byteArrayOf(0, 0, 0, 20) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "mp41".toByteArray()
        return ftyp + payload
    }
}
