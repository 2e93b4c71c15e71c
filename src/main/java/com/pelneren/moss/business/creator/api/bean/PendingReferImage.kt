package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reference image waiting for the create page.
 * @param isWithPreviewPlayer true when the image still has to go through subject detection
 */
@Parcelize
data class PendingReferImage(
    val coverImage: Image,
    val isWithPreviewPlayer: Boolean = false,
) : Parcelable {
    val image: Image get() = coverImage
    val needBrariTor: Boolean get() = isWithPreviewPlayer
}
