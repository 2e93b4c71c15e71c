package com.pelneren.moss.business.creator.api.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image of the create flow: an uploaded file, a preset or a history image.
 * Parcelable by hand, so that Kotlin callers see [CREATOR] and can write it inline.
 */
data class Image(
    @SerializedName("id") val id: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("local_path") val localPath: String? = null,
    @SerializedName("preview_url") val previewUrl: String = "",
    @SerializedName("download_url") val downloadUrl: String = "",
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("selected") val selected: Boolean = false,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("ratio") val ratio: String? = null,
    @SerializedName("file_format") val fileFormat: String? = null,
    @SerializedName("origin") val origin: Boolean = false,
    @SerializedName("tos") val tos: String? = null,
    @SerializedName("character_id") val characterId: String? = null,
) : Parcelable {

    /** The address the image is shown from: its url, else its preview or download url. */
    val imageUrl: String get() = url.ifEmpty { previewUrl.ifEmpty { downloadUrl } }

    /** The stored file of an uploaded image (its file id). */
    val path: String get() = id

    /** The image format, for analytics. */
    val type: String? get() = fileFormat

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(localPath)
        dest.writeString(previewUrl)
        dest.writeString(downloadUrl)
        dest.writeString(imageId)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(ratio)
        dest.writeString(fileFormat)
        dest.writeInt(if (origin) 1 else 0)
        dest.writeString(tos)
        dest.writeString(characterId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image = Image(
                id = source.readString() ?: "",
                url = source.readString() ?: "",
                localPath = source.readString(),
                previewUrl = source.readString() ?: "",
                downloadUrl = source.readString() ?: "",
                imageId = source.readString(),
                selected = source.readInt() != 0,
                width = source.readInt(),
                height = source.readInt(),
                ratio = source.readString(),
                fileFormat = source.readString(),
                origin = source.readInt() != 0,
                tos = source.readString(),
                characterId = source.readString(),
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
