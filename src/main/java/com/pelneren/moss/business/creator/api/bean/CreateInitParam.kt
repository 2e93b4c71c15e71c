/*
 * Creation request parameters, serialised by Gson under the @SerializedName keys and passed
 * between Android components as a Parcelable. The secondary constructor maps other argument names
 * onto the wire fields: template goes to agentTemplateID, prompt goes to desc, and serverExtra is
 * always left null. Body properties alias the same backing fields, so assigning images changes
 * image. createDefault builds an I2V request with every optional field unset.
 */
package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import creation.CreateType
import keep.Keep
import kotlinx.parcelize.Parcelize

/**
 * 创作参数
 * @param type 类型
 * @param image 图片
 * @param desc 描述
 * @param videoModelId 模型
 * @param useAutoPrompt 是否使用智能提示词
 * @param videoSetting 视频配置
 * @param imageSetting 图片配置
 */
@Parcelize
@Keep
data class CreateInitParam(
    @JsonAdapter(CreateTypeAdapter::class)
    @SerializedName("type") val type: CreateType,
    @SerializedName("image") var image: List<Image>? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("model_id") val videoModelId: String? = null,
    @SerializedName("useAutoPrompt") val useAutoPrompt: Boolean = true,
    @SerializedName("extra") val serverExtra: String? = null,
    @SerializedName("video_setting") val videoSetting: SettingOption? = null,
    @SerializedName("image_setting") val imageSetting: ImageSetting? = null,
    @SerializedName("agentTemplateID") val agentTemplateID: String? = null,
    @SerializedName("native_extra") val nativeExtra: NativeExtra? = null,
    @SerializedName("timeline_id") var timelineId: String? = null
) : Parcelable {
    /** The builders' names for the same fields. */
    constructor(
        type: CreateType,
        image: List<Image>? = null,
        template: String? = null,
        modelId: String? = null,
        isAutoPrompt: Boolean = true,
        prompt: String? = null,
        settingOption: SettingOption? = null,
        settingImage: ImageSetting? = null,
        nativeExtra: NativeExtra? = null,
        timelineId: String? = null,
    ) : this(type, image, prompt, modelId, isAutoPrompt, null, settingOption, settingImage, template, nativeExtra, timelineId)

    val typeValue: CreateType get() = type
    val agentTemplateIdValue: String? get() = agentTemplateID
    val timelineIdValue: String? get() = timelineId
    val imageList: List<Image>? get() = image
    /**
     * The setter writes through to image, which is a var, so it changes equals and hashCode of an
     * existing instance.
     */
    var images: List<Image>?
        get() = image
        set(value) { image = value }

    companion object {
        /**
         * Same as createDefault: a new instance on each call.
         */
        fun empty(): CreateInitParam = createDefault()

        fun createDefault(): CreateInitParam {
            return CreateInitParam(type = CreateType.I2V, useAutoPrompt = true)
        }
    }
}
