package com.pelneren.moss.common.bean.ugc

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One subject (character) found by subject detection: its character id and its box in the image.
 */
@Parcelize
data class BrariTorInfo(
    @SerializedName("characterID") val characterId: String? = null,
    @SerializedName("position") val position: Position? = null,
) : Parcelable
