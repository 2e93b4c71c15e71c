package com.pelneren.moss.common.bean.template

/**
 * One template card of a feed, as the server sends it. [eventParams] are added on the client
 * (the feed's event parameters) and are not part of the JSON.
 */
data class VideoTemplateBean(
    val videoId: String? = null,
    val templateId: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
) {
    @Transient
    private var params: MutableMap<String, Any?>? = null

    val eventParams: Map<String, Any?> get() = params.orEmpty()

    fun putAll(map: Map<String, Any?>) {
        (params ?: mutableMapOf<String, Any?>().also { params = it }).putAll(map)
    }
}
