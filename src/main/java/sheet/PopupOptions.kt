package sheet

import android.graphics.Rect

/**
 * How the full-screen image sheet lays out its overlay: [gravity] of the overlay view (null fills
 * the screen), [padding] around it, and [onIndexChanged] called with the old and new page.
 */
data class PopupOptions(
    val gravity: Int?,
    val padding: Rect,
    val onIndexChanged: (from: Int, to: Int) -> Unit = { _, _ -> },
)
