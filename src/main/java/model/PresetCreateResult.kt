/*
 * Holds the id the server returns for a created preset; null when the field is absent.
 */
package model

import com.google.gson.annotations.SerializedName

data class PresetCreateResult(
    @SerializedName("id") val id: String? = null,
)
