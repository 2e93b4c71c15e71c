package model

import com.google.gson.annotations.SerializedName

/**
 * A preset of the preset list: its id and the image it shows (name, url, description).
 */
data class PresetListItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("detail") val detail: Detail? = null,
) {
    data class Detail(
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("desc") val desc: String? = null,
    )
}
