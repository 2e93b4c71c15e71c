package com.pelneren.moss.common.bean.download

import com.google.gson.annotations.SerializedName

/**
 * Download urls of a batch, one per requested video, with and without the watermark.
 */
data class VideoBatchDownloadBean(
    @SerializedName("watermarkURLs") private val watermark: List<String>? = null,
    @SerializedName("noWatermarkURLs") private val noWatermark: List<String>? = null,
) {
    fun watermarkUrls(): List<String> = watermark ?: emptyList()
    fun noWatermarkUrls(): List<String> = noWatermark ?: emptyList()
}
