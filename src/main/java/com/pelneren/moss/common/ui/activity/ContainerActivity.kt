package com.pelneren.moss.common.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.pelneren.moss.common.util.R
import dialoghost.DownloadDialogHost
import webpage.BaseWebPageFragment

/**
 * A screen that shows one fragment ([createFragment]) filling the window. The fragment is created
 * once; after a recreation the restored one is kept.
 */
abstract class ContainerActivity<T : Fragment> : BaseActivity() {

    /** Fades the screen in and out when true. */
    open var isAnimated: Boolean = false

    /** When false, back presses are ignored. */
    open val isBackEnabled: Boolean = true

    abstract fun createFragment(): T

    fun contentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.ui_container_content)

    /**
     * The object that hosts dialogs and login for this screen: the content fragment when it is a
     * [DownloadDialogHost], else this activity when it is one, else the content fragment.
     */
    val currentHost: Any?
        get() {
            val content = contentFragment()
            return content as? DownloadDialogHost ?: this as? DownloadDialogHost ?: content
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAnimated) overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(FrameLayout(this).apply { id = R.id.ui_container_content })
        if (contentFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ui_container_content, createFragment())
                .commitNow()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (!isBackEnabled || isRemindShowing) return
        val page = contentFragment() as? BaseWebPageFragment
        if (page != null && page.isAdded && page.onBackPressed()) return
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        if (isAnimated) overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
