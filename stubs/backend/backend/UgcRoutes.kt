// Stand-in for the app's server, module "ugc": file upload, image presets (I2V images and the
// preset list, with user presets created and deleted), subject detection of stored images and the
// character library. Seed: stubs/backend/seed/ugc.json; every image is served as a PNG.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

object UgcRoutes : Routes {
    const val UPLOAD = "/v1/api/file/upload"
    const val PRESETS_I2V = "/v1/api/multimodal/preset/i2v"
    const val PRESET_LIST = "/v1/api/multimodal/preset/list"
    const val PRESET_CREATE = "/v1/api/multimodal/preset/create"
    const val PRESET_DELETE = "/v1/api/multimodal/preset/delete"
    const val SUBJECT_DETECT = "/v2/api/multimodal/subject/detect"
    const val CHARACTER_SAVE = "/v1/api/multimodal/character/save"
    const val FILE_DIR = "/static/ugc/file/"
    const val SEED_DIR = "/static/ugc/seed/"

    /** An uploaded file. */
    class StoredFile(val id: String, val name: String, val mimeType: String, val bytes: ByteArray, val scene: String?)

    /** A user preset made by preset/create. */
    class UserPreset(val id: String, val title: String, val prompt: String)

    private val seed: JsonObject by lazy { Backend.seed("ugc")?.asJsonObject ?: JsonObject() }
    private val seedImages: List<JsonObject> by lazy {
        seed.getAsJsonArray("i2vImages").orEmpty() + seed.getAsJsonArray("presets").orEmpty()
    }

    private val files = ConcurrentHashMap<String, StoredFile>()
    private val uploadOrder = CopyOnWriteArrayList<String>()
    private val presets = CopyOnWriteArrayList<UserPreset>()
    private val detectedCharacters = ConcurrentHashMap.newKeySet<String>()
    private val characterLibrary = CopyOnWriteArrayList<String>()
    private val counter = AtomicInteger()

    fun file(id: String): StoredFile? = files[id]
    fun userPresets(): List<UserPreset> = presets.toList()
    fun characterLibrary(): List<String> = characterLibrary.toList()

    override fun reset() {
        files.clear()
        uploadOrder.clear()
        presets.clear()
        detectedCharacters.clear()
        characterLibrary.clear()
        counter.set(0)
    }

    override fun install(backend: Backend) {
        seedImages.forEach { image ->
            val id = seedId(image)
            backend.route("GET", "$SEED_DIR$id.png") { RawBody(seedPng(image), "image/png") }
        }
        backend.route("POST", UPLOAD) { upload(backend, it) }
        backend.route("GET", PRESETS_I2V) { i2vImages() }
        backend.route("GET", PRESET_LIST) { presetList() }
        backend.route("POST", PRESET_CREATE) { request ->
            val title = request.param("title")?.trim().orEmpty()
            val prompt = request.param("prompt")?.trim().orEmpty()
            if (title.isEmpty() || prompt.isEmpty()) throw ApiFailure(400, "title and prompt are required")
            val preset = UserPreset("user_preset_${counter.incrementAndGet()}", title, prompt)
            presets.add(preset)
            mapOf("id" to preset.id)
        }
        backend.route("POST", PRESET_DELETE) { request ->
            val id = request.param("id").orEmpty()
            val preset = presets.firstOrNull { it.id == id } ?: throw ApiFailure(404, "preset not found: $id")
            presets.remove(preset)
            null
        }
        backend.route("POST", SUBJECT_DETECT) { request ->
            val fileId = request.param("fileID").orEmpty()
            detect(fileId, imageBytes(fileId) ?: throw ApiFailure(404, "file not found: $fileId"))
        }
        backend.route("POST", CHARACTER_SAVE) { request ->
            val ids = request.body?.getAsJsonArray("characterIDs")?.map { it.asString }.orEmpty()
            if (ids.isEmpty()) throw ApiFailure(400, "characterIDs is empty")
            ids.firstOrNull { it !in detectedCharacters }?.let { throw ApiFailure(404, "unknown character: $it") }
            ids.filter { it !in characterLibrary }.forEach { characterLibrary.add(it) }
            mapOf("saved" to ids, "total" to characterLibrary.size)
        }
    }

    /** Stores a base64 file; answers its id and url, which serves it. */
    private fun upload(backend: Backend, request: Request): Map<String, String> {
        val content = request.param("content").orEmpty()
        val bytes = runCatching { Base64.getDecoder().decode(content) }.getOrNull()
        if (bytes == null || bytes.isEmpty()) throw ApiFailure(400, "empty or invalid file content")
        val mimeType = request.param("mimeType")?.takeIf { it.isNotEmpty() } ?: "application/octet-stream"
        val id = "file_${counter.incrementAndGet()}"
        val file = StoredFile(id, request.param("fileName") ?: id, mimeType, bytes, request.param("fileScene"))
        files[id] = file
        uploadOrder.add(id)
        backend.route("GET", "$FILE_DIR$id") { files[id]?.let { RawBody(it.bytes, it.mimeType) } ?: throw ApiFailure(404, "file not found: $id") }
        return mapOf("id" to id, "url" to fileUrl(id))
    }

    /** The user's uploads, newest first, then the seed I2V images; each by name (its file id) and url. */
    private fun i2vImages(): JsonObject = JsonObject().apply {
        add("pages", JsonArray().apply {
            uploadOrder.reversed().filter { files.containsKey(it) }.forEach { add(item(it, fileUrl(it))) }
            seed.getAsJsonArray("i2vImages").orEmpty().forEach { add(item(seedId(it), seedUrl(seedId(it)))) }
        })
    }

    /** Seed presets (image url and a preview url in desc), then the user presets (title, prompt, no image). */
    private fun presetList(): JsonArray = JsonArray().apply {
        seed.getAsJsonArray("presets").orEmpty().forEach { preset ->
            val id = seedId(preset)
            add(preset(id, preset.get("name").asString, seedUrl(id), seedUrl(id)))
        }
        presets.forEach { add(preset(it.id, it.title, "", it.prompt)) }
    }

    private fun item(name: String, url: String) = JsonObject().apply {
        addProperty("name", name)
        addProperty("url", url)
    }

    private fun preset(id: String, name: String, url: String, desc: String) = JsonObject().apply {
        addProperty("id", id)
        add("detail", JsonObject().apply {
            addProperty("name", name)
            addProperty("url", url)
            addProperty("desc", desc)
        })
    }

    private fun imageBytes(id: String): ByteArray? =
        files[id]?.bytes ?: seedImages.firstOrNull { seedId(it) == id }?.let(::seedPng)

    /**
     * One subject per colour that differs from the top-left (background) pixel: the bounding box
     * of that colour's pixels, in the order the rows first reach them; a plain or unreadable image
     * has none. Each subject is also reported as a face.
     */
    private fun detect(fileId: String, bytes: ByteArray): JsonObject {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()
        val boxes = image?.let(::subjectBoxes).orEmpty()
        val ids = boxes.indices.map { "char_${fileId}_${it + 1}" }
        detectedCharacters.addAll(ids)
        return JsonObject().apply {
            addProperty("characterID", ids.firstOrNull())
            add("subjects", JsonArray().apply {
                boxes.forEachIndexed { i, box -> add(JsonObject().apply { addProperty("characterID", ids[i]); add("position", box) }) }
            })
            add("faces", JsonArray().apply {
                boxes.forEachIndexed { i, box -> add(JsonObject().apply { addProperty("id", "face_${fileId}_${i + 1}"); add("position", box) }) }
            })
        }
    }

    private fun subjectBoxes(image: BufferedImage): List<JsonObject> {
        val background = image.getRGB(0, 0)
        val bounds = LinkedHashMap<Int, IntArray>()
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            if (!differs(rgb, background)) continue
            val b = bounds.getOrPut(rgb and 0xE0E0E0) { intArrayOf(x, y, x, y) }
            b[0] = minOf(b[0], x); b[1] = minOf(b[1], y); b[2] = maxOf(b[2], x); b[3] = maxOf(b[3], y)
        }
        return bounds.values.map { (left, top, right, bottom) ->
            JsonObject().apply {
                addProperty("x", left)
                addProperty("y", top)
                addProperty("width", right - left + 1)
                addProperty("height", bottom - top + 1)
            }
        }
    }

    private fun differs(a: Int, b: Int): Boolean =
        listOf(16, 8, 0).any { shift -> kotlin.math.abs((a shr shift and 0xFF) - (b shr shift and 0xFF)) > 16 }

    private fun seedId(image: JsonObject): String = (image.get("id") ?: image.get("name")).asString

    /** A 300x400 image of the background colour with the subject colour in its middle (60..240 x 80..320). */
    private fun seedPng(image: JsonObject): ByteArray {
        val background = image.get("background").asString.removePrefix("#").toInt(16)
        val subject = image.get("subject").asString.removePrefix("#").toInt(16)
        val png = BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 400) {
            png.setRGB(x, y, if (x in 60 until 240 && y in 80 until 320) subject else background)
        }
        return ByteArrayOutputStream().also { ImageIO.write(png, "png", it) }.toByteArray()
    }

    private fun baseUrl() = System.getProperty("moss.server.url").orEmpty()
    private fun fileUrl(id: String) = "${baseUrl()}$FILE_DIR$id"
    private fun seedUrl(id: String) = "${baseUrl()}$SEED_DIR$id.png"

    private fun JsonArray?.orEmpty(): List<JsonObject> = this?.map { it.asJsonObject }.orEmpty()
}
