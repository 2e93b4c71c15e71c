package com.pelneren.moss.common.bean.video

import asset.AssetKind
import com.google.gson.annotations.SerializedName
import creation.CreateType

/**
 * A generated asset (video, image or agent template) with the settings it was made with, so that
 * it can be re-created.
 * @param createType the server's create type code of the asset
 * @param originFiles the input files the asset was made from
 */
data class GenerateAssetBean(
    @SerializedName("id") val id: String? = null,
    @SerializedName("kind") val kind: Int = AssetKind.VIDEO.code,
    @SerializedName("create_type") val createType: Int = 0,
    @SerializedName("model_id") val modelId: String? = null,
    @SerializedName("origin_files") val originFiles: List<OriginFileBean> = emptyList(),
    @SerializedName("ratio") val ratio: String? = null,
    @SerializedName("creator_id") val creatorId: String? = null,
    @SerializedName("agent_template_id") val agentTemplateId: String? = null,
    @SerializedName("manual_prompt") val manualPrompt: Boolean = false,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("quality") val quality: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("timeline_id") val timelineId: String? = null,
) {
    val typeCode: Int get() = createType

    /** An asset that is neither a template with an id nor of a known create type. */
    val isInvalid: Boolean
        get() = if (kind == AssetKind.TEMPLATE.code) {
            agentTemplateId.isNullOrEmpty()
        } else {
            CreateType.entries.none { it.code == createType }
        }
}

/** One input file of a generated asset. */
data class OriginFileBean(
    @SerializedName("uri") val uri: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("format") val format: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
)
