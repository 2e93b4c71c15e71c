package com.pelneren.moss.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import logging.Logger

/** The activity behind this context, unwrapping context wrappers; null when there is none. */
fun Context.activityOf(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.toFragmentActivity(): FragmentActivity? = activityOf() as? FragmentActivity

/** True while the activity is neither finishing nor destroyed. */
val FragmentActivity.isActive: Boolean
    get() = !isFinishing && !isDestroyed

/** True when a fragment may be added now (state not saved, manager alive). */
fun FragmentManager.canShow(): Boolean = !isStateSaved && !isDestroyed

/** Dismisses the dialog if it is still attached (main-safe). */
fun DialogFragment.dismissSafety() = DialogUtil.dismissSafely(this)

/** True once the page's view is gone or the page has left its activity. */
fun Fragment.isPageDestroyed(): Boolean = !DialogUtil.isAlive(this) || view == null

/** Closes the page: a dialog is dismissed, a page finishes its activity. */
fun Fragment.closePage() {
    if (this is DialogFragment && showsDialog) {
        DialogUtil.dismissSafely(this)
    } else {
        activity?.takeIf { !it.isFinishing }?.finish()
    }
}

/** Runs [block] while the page is alive; an exception it throws is logged, not raised. */
inline fun Fragment.runSafely(block: () -> Unit) {
    if (!DialogUtil.isAlive(this)) return
    try {
        block()
    } catch (e: Exception) {
        Logger.error("runSafely") { "${javaClass.simpleName}: $e" }
    }
}
