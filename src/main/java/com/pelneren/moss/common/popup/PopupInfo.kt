package com.pelneren.moss.common.popup

import androidx.annotation.ColorInt

/** Look of a popup's banner line. */
enum class PopupStyle(@ColorInt val color: Int) {
    DEFAULT(0xFF5C5F66.toInt()),
    INFO(0xFF2F6FED.toInt()),
    WARNING(0xFFE8833A.toInt()),
    PROMOTION(0xFF8B5CF6.toInt()),
}

/**
 * The banner shown on top of a dialog: its [title], [style] and how long ([duration], ms) the
 * dialog stays before it closes by itself (0 = until answered).
 */
data class PopupInfo(val title: String?, val style: PopupStyle = PopupStyle.DEFAULT, val duration: Long = 0L) {
    companion object {
        fun create(title: String?, style: PopupStyle = PopupStyle.DEFAULT, duration: Long = 0L) = PopupInfo(title, style, duration)
    }
}
