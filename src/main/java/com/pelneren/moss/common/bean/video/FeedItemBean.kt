/*
 * Describes a Gson-mapped, parcelable feed item. Its accessor methods return the fields unchanged,
 * with two exceptions: firstFrameUrl never returns null, and mediaType decodes the stored code. A
 * missing mediaType field keeps the default VIDEO code, so it reads as a video.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import media.MediaType

/**
 * One item of a video feed: a generation batch and the asset it produced.
 */
@Parcelize
data class FeedItemBean(
    @SerializedName("batchID") val batchId: String = "",
    @SerializedName("asset") val asset: Asset? = null,
    @SerializedName("mediaType") val mediaTypeCode: Int = MediaType.VIDEO.code,
) : Parcelable {

    /**
     * Returns the asset as it is, or null when the server sent none.
     */
    fun generateAsset(): Asset? = asset

    /**
     * Decodes the stored code through MediaType.fromCode, which gives VIDEO's type when the field
     * was absent.
     */
    fun mediaType(): MediaType = MediaType.fromCode(mediaTypeCode)

    /**
     * The generated asset. Its covers are, in order: coverUrl, then firstFrameUrl ("" when
     * absent), then the image of videoUrls.
     */
    @Parcelize
    data class Asset(
        @SerializedName("videoID") val videoId: String? = null,
        @SerializedName("userID") val userId: String? = null,
        @SerializedName("videoURLs") val videoUrls: VideoUrls? = null,
        @SerializedName("downloadURL") val downloadUrl: String? = null,
        @SerializedName("coverURL") val coverUrl: String? = null,
        @SerializedName("firstFrameURL") val firstFrameUrl: String? = null,
        @SerializedName("duration") val duration: Long? = null,
    ) : Parcelable {
        fun userId(): String? = userId
        fun videoUrls(): VideoUrls? = videoUrls
        fun downloadUrl(): String? = downloadUrl

        /** Preferred cover url. */
        fun coverUrl(): String? = coverUrl

        /** First-frame cover, "" when absent. */
        fun firstFrameUrl(): String = firstFrameUrl ?: ""

        /** Fallback cover: the image of the video urls. */
        fun videoImageUrl(): String? = videoUrls?.imageUrl

        /** Duration in milliseconds. */
        fun duration(): Long? = duration
    }

    /**
     * A playable url with its image. Asset.videoImageUrl reads imageUrl as the fallback cover.
     */
    @Parcelize
    data class VideoUrls(
        @SerializedName("url") val url: String? = null,
        @SerializedName("imageURL") val imageUrl: String? = null,
    ) : Parcelable {
        fun url(): String? = url
        fun imageUrl(): String? = imageUrl
    }
}
