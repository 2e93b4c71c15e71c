package com.pelneren.moss.common.ui.activity

import androidx.annotation.ColorInt

/**
 * Window look of a [BaseActivity]: bar colours (null keeps the theme's), light status-bar icons
 * and drawing behind the status bar.
 */
data class ActivityConfig(
    @ColorInt val statusBarColor: Int? = null,
    @ColorInt val navigationBarColor: Int? = null,
    val lightStatusBar: Boolean = false,
    val immersive: Boolean = false,
) {
    companion object {
        fun create(): ActivityConfig = ActivityConfig()
    }
}
