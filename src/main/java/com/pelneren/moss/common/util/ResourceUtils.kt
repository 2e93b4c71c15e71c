package com.pelneren.moss.common.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import util.ActivityStack
import util.ThreadUtil

/**
 * Resources, screen metrics, toasts and the network state, read through the application. The toast
 * functions may be called from any thread.
 */
object ResourceUtils {
    private val context: Context get() = ActivityStack.currentContext.applicationContext

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDrawable(fragment: Fragment, @DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(fragment.context ?: context, id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes id: Int): Int = ContextCompat.getColor(fragment.context ?: context, id)

    /** The colour [id] as the fragment's theme resolves it. */
    @JvmStatic
    fun resolveColor(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun getErrorText(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The status bar's height in px; null without an activity or when the system has none. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int? =
        activity?.let { systemDimension(it, "status_bar_height") }

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimension(context, "navigation_bar_height") ?: 0

    private fun systemDimension(context: Context, name: String): Int? {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else null
    }

    @JvmStatic
    fun showToast(@StringRes id: Int) = showToast(getString(id))

    @JvmStatic
    fun showToast(text: String) {
        ThreadUtil.runOnMain { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    /** Shows the error text [id] as a toast. */
    @JvmStatic
    fun showError(@StringRes id: Int) = showToast(id)

    /** True when the device has a connected network (also when the state may not be read). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = try {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        manager?.activeNetworkInfo?.isConnected == true
    } catch (e: SecurityException) {
        true
    }
}
