package model

import com.google.gson.annotations.SerializedName

/**
 * An I2V preset or history image: its name (also its file id) and url.
 */
data class ImageItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
)
