package feedlist

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.bean.template.VideoTemplateBean
import feed.home.TemplateCateBinder
import feed.home.TemplateItemBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import network.NetworkManager
import network.getData

/** One tab's template feed as the server sends it: rows of templates. */
data class TemplateFeed(val tabId: String = "", val cates: List<TemplateCateBean> = emptyList())

/**
 * A row of templates: [ratio] is the cover's "W:H" (or a plain height/width number), [columns]
 * how many cards fit the screen width.
 */
data class TemplateCateBean(
    val name: String = "",
    val ratio: String = "1",
    val columns: Float = 2f,
    val templates: List<VideoTemplateBean> = emptyList(),
) {
    fun toTemplateCate() = TemplateCateBinder.TemplateCate(
        templateCateName = name,
        dimensionRatio = ratio,
        columnCount = columns,
        templateCateList = templates.map { TemplateItemBinder.TemplateItem(it) }
    )
}

object FeedRepository {
    private const val TAG = "FeedRepository"
    private const val PATH_TEMPLATE_FEED = "/v1/api/feed/template/list"

    /**
     * The templates of the home tab [tabId]; the videos of [insertIds] come first. Null on
     * failure.
     */
    suspend fun fetchTemplates(tabId: String, insertIds: List<String> = emptyList()): TemplateFeed? =
        withContext(Dispatchers.IO) {
            val query = mutableMapOf("tabId" to tabId)
            if (insertIds.isNotEmpty()) query["insertIds"] = insertIds.joinToString(",")
            val type = object : TypeToken<ApiResponse<TemplateFeed>>() {}.type
            val response: ApiResponse<TemplateFeed> = NetworkManager.getData(PATH_TEMPLATE_FEED, query, type)
            if (!response.isSuccess) Logger.i(TAG) { "fetch feed of tab $tabId failed: ${response.error?.message}" }
            response.data.takeIf { response.isSuccess }
        }
}
