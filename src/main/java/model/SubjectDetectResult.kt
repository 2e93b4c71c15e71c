package model

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.ugc.BrariTorInfo
import com.pelneren.moss.common.bean.ugc.Position

/**
 * Answer of subject detection: the subjects found, the faces among them and the character id the
 * server suggests for the whole image.
 */
data class SubjectDetectResult(
    @SerializedName("characterID") val characterId: String? = null,
    @SerializedName("subjects") val subjects: List<BrariTorInfo>? = null,
    @SerializedName("faces") private val faceList: List<Face>? = null,
) {
    fun faces(): List<Face>? = faceList

    data class Face(
        @SerializedName("id") val id: String? = null,
        @SerializedName("position") val position: Position? = null,
    )
}
