package com.pelneren.moss.common.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Logger

/**
 * Safe dialog and page-state checks. The dismiss calls are main-safe: off the main thread they
 * are posted to it.
 */
object DialogUtil {
    private const val TAG = "DialogUtil"
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** Dismisses [dialog] if it belongs to a fragment manager, allowing state loss when needed. */
    @Suppress("DEPRECATION")
    fun dismissSafely(dialog: DialogFragment) = onMain {
        // getFragmentManager() is set as soon as a show() is committed, so a dialog whose show is
        // still pending is removed too.
        if (dialog.fragmentManager == null) return@onMain
        try {
            if (dialog.isStateSaved) dialog.dismissAllowingStateLoss() else dialog.dismiss()
        } catch (e: IllegalStateException) {
            Logger.error(TAG) { "dismiss failed: $e" }
        }
    }

    fun dismiss(dialog: DialogFragment) = dismissSafely(dialog)

    fun close(dialog: DialogFragment) = dismissSafely(dialog)

    /** True while [fragment] is added to a live activity and not being removed. */
    fun isAlive(fragment: Fragment): Boolean {
        val activity = fragment.activity ?: return false
        return fragment.isAdded && !fragment.isRemoving && !fragment.isDetached &&
            !activity.isFinishing && !activity.isDestroyed
    }

    /** True when a dialog may be shown on [fragment]'s child fragment manager now. */
    fun canShow(fragment: Fragment): Boolean =
        isAlive(fragment) && !fragment.isStateSaved && !fragment.childFragmentManager.isStateSaved

    /** Runs [block] only while [fragment] is alive; an exception it throws is logged, not raised. */
    inline fun runSafely(fragment: Fragment, block: () -> Unit) {
        if (!isAlive(fragment)) return
        try {
            block()
        } catch (e: Exception) {
            Logger.error("DialogUtil") { "runSafely: $e" }
        }
    }

    /** True when any dialog fragment of [fragment]'s activity (at any depth) is showing. */
    fun hasShowingDialog(fragment: Fragment): Boolean {
        val fm = fragment.activity?.supportFragmentManager ?: return false
        return hasShowingDialog(fm)
    }

    private fun hasShowingDialog(fm: FragmentManager): Boolean = fm.fragments.any { f ->
        (f is DialogFragment && f.isAdded && f.showsDialog && f.dialog?.isShowing == true) ||
            (f.isAdded && hasShowingDialog(f.childFragmentManager))
    }

    /**
     * Runs [block] now when no dialog shows, else once the last showing dialog of the activity
     * has gone (and only if [fragment] is still alive then).
     */
    fun runWhenNoDialog(fragment: Fragment, block: () -> Unit) {
        val fm = fragment.activity?.supportFragmentManager ?: return
        if (!hasShowingDialog(fm)) {
            block()
            return
        }
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(manager: FragmentManager, f: Fragment) {
                if (f === fragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                } else if (f is DialogFragment && !hasShowingDialog(fm)) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    if (isAlive(fragment)) block()
                }
            }
        }, true)
    }
}
