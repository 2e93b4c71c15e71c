package com.pelneren.moss.common.util

/** Resource ids shared by the app's pages. */
object CommonResourceIds {
    object color {
        /** Highlight behind a pressed link in text. */
        val text_highlight: Int = R.color.text_highlight
    }
}
