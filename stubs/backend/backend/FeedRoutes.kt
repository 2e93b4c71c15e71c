// Stand-in for the app's server, module "feed": the home page's tab configuration and the template
// feed of each tab, from stubs/backend/seed/feed.json, with the template covers served as PNGs.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object FeedRoutes : Routes {
    const val TAB_CONFIG = "/v1/api/home/tab/config"
    const val TEMPLATE_FEED = "/v1/api/feed/template/list"
    const val COVER_DIR = "/static/feed/cover/"

    /** The seed's tabs: id, name, optional label type, rows ("cates") of templates. */
    val tabs: List<JsonObject> by lazy {
        Backend.seed("feed")?.asJsonObject?.getAsJsonArray("tabs")?.map { it.asJsonObject }.orEmpty()
    }

    private fun cates(tab: JsonObject): List<JsonObject> = tab.getAsJsonArray("cates").map { it.asJsonObject }

    private fun templates(cate: JsonObject): List<JsonObject> = cate.getAsJsonArray("templates").map { it.asJsonObject }

    private val allTemplates: List<JsonObject> get() = tabs.flatMap(::cates).flatMap(::templates)

    override fun install(backend: Backend) {
        backend.route("GET", TAB_CONFIG) { tabConfig() }
        backend.route("GET", TEMPLATE_FEED) { request ->
            val insertIds = request.query["insertIds"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            templateFeed(request.query["tabId"].orEmpty(), insertIds)
        }
        allTemplates.forEach { template ->
            val id = template.get("templateId").asString
            val rgb = template.get("color").asString.removePrefix("#").toInt(16)
            backend.route("GET", "$COVER_DIR$id.png") { RawBody(coverPng(rgb), "image/png") }
        }
    }

    /** Every tab with its id, name and, where it has one, its label (the badge type). */
    fun tabConfig(): JsonObject = JsonObject().apply {
        add("tabs", JsonArray().apply {
            tabs.forEach { tab ->
                add(JsonObject().apply {
                    addProperty("id", tab.get("id").asString)
                    addProperty("name", tab.get("name").asString)
                    add("labels", JsonArray().apply {
                        tab.get("label")?.let { label -> add(JsonObject().apply { addProperty("type", label.asInt) }) }
                    })
                })
            }
        })
    }

    /**
     * The rows of tab [tabId]; the templates whose video id is in [insertIds] (from any tab, in
     * that order) are put first in the first row, without duplicates. Unknown tab: error 404.
     */
    fun templateFeed(tabId: String, insertIds: List<String>): JsonObject {
        val tab = tabs.firstOrNull { it.get("id").asString == tabId } ?: throw ApiFailure(404, "unknown tab: $tabId")
        val inserted = insertIds.mapNotNull { id -> allTemplates.firstOrNull { it.get("videoId").asString == id } }
        return JsonObject().apply {
            addProperty("tabId", tabId)
            add("cates", JsonArray().apply {
                cates(tab).forEachIndexed { index, cate ->
                    val list = if (index == 0) inserted + templates(cate).filter { it !in inserted } else templates(cate)
                    add(JsonObject().apply {
                        addProperty("name", cate.get("name").asString)
                        addProperty("ratio", cate.get("ratio").asString)
                        addProperty("columns", cate.get("columns").asFloat)
                        add("templates", JsonArray().apply { list.forEach { add(templateJson(it)) } })
                    })
                }
            })
        }
    }

    private fun templateJson(template: JsonObject) = JsonObject().apply {
        val id = template.get("templateId").asString
        addProperty("templateId", id)
        addProperty("videoId", template.get("videoId").asString)
        addProperty("name", template.get("name").asString)
        addProperty("coverUrl", "${System.getProperty("moss.server.url").orEmpty()}$COVER_DIR$id.png")
    }

    /** A 90x120 cover of one plain colour. */
    private fun coverPng(rgb: Int): ByteArray {
        val image = BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 90) for (y in 0 until 120) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
