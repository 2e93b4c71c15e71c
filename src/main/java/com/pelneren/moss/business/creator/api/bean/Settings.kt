package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Video settings of a create request; each value is one the chosen model offers. */
@Parcelize
data class SettingOption(
    @SerializedName("quality") val quality: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("ratio") val ratio: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
) : Parcelable

/** Image settings of a create request. */
@Parcelize
data class ImageSetting(
    @SerializedName("ratio") val ratio: String? = null,
) : Parcelable

/**
 * @param modelTokens the model tokens of the request
 * @param source where the request comes from natively
 */
@Parcelize
data class NativeExtra(
    @SerializedName("model_tokens") val modelTokens: String? = null,
    @SerializedName("source") val source: String? = null,
) : Parcelable
