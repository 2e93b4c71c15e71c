package com.pelneren.moss.common.uikit

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

object UiKitUtils {
    /**
     * Gives [textView] the font [weight] (100–900, 400 regular, 700 bold). Before API 28 only
     * bold (weight 600 and up) or regular can be shown.
     */
    fun applyFontWeight(textView: TextView, weight: Int) {
        val base = textView.typeface ?: Typeface.DEFAULT
        textView.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(base, weight.coerceIn(1, 1000), base.isItalic)
        } else {
            Typeface.create(base, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
