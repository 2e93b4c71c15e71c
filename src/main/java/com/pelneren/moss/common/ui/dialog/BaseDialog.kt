package com.pelneren.moss.common.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatDialog

/**
 * A plain (non-fragment) dialog. [hostActivity] is the activity it was built on, which a
 * dialog host uses to raise the login page for it.
 */
open class BaseDialog(context: Context, themeResId: Int = 0) : AppCompatDialog(context, themeResId) {

    val hostActivity: Activity?
        get() {
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

    /** Shows the dialog unless its activity is gone. */
    fun showSafely() {
        val activity = hostActivity
        if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) show()
    }
}
