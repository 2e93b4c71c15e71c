package com.pelneren.moss.common.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import base.bindPageDelegates

/**
 * Base of the app's screens. Applies [containerConfig] to the window, hands each page it holds to
 * the page's event and dialog-host delegates, and decides what the back key does: nothing while
 * a reminder shows ([isRemindShowing]); the page's own handlers (back callbacks, Compose,
 * fragments) when [shouldInterceptBack]; finishing at once when [baseFinishable]; otherwise the
 * default behaviour.
 */
open class BaseActivity : AppCompatActivity() {

    open val containerConfig: ActivityConfig = ActivityConfig.create()

    /** True while a reminder dialog must be answered; back presses are ignored meanwhile. */
    open var isRemindShowing: Boolean = false

    /** True when a back press may finish this screen directly. */
    open val baseFinishable: Boolean = false

    open fun shouldInterceptBack(): Boolean = false

    /** The context to start the next screen from. */
    open fun launchContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> fragment.bindPageDelegates() }
        super.onCreate(savedInstanceState)
        applyConfig(containerConfig)
    }

    protected open fun applyConfig(config: ActivityConfig) {
        config.statusBarColor?.let { window.statusBarColor = it }
        config.navigationBarColor?.let { window.navigationBarColor = it }
        if (config.immersive) WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = config.lightStatusBar
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        when {
            isRemindShowing -> Unit
            shouldInterceptBack() -> super.onBackPressed()
            baseFinishable -> finish()
            else -> super.onBackPressed()
        }
    }
}
