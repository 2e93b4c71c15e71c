package com.pelneren.moss.common.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ViewUtils {
    @Volatile
    private var appClickable = true

    /** The app-wide click gate: false while a click that just happened is being handled. */
    fun isAppClickable(): Boolean = appClickable

    fun setAppClickable(clickable: Boolean) {
        appClickable = clickable
    }

    fun setHorizontalPadding(view: View, px: Int) = view.setPadding(px, view.paddingTop, px, view.paddingBottom)

    fun setBottomPadding(view: View, px: Int) = view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, px)

    /**
     * The lifecycle owner of [view]: its view tree's, else the view lifecycle of the page holding
     * it, else the activity (or other owner) its context belongs to.
     */
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        view.findViewTreeLifecycleOwner()?.let { return it }
        runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull()?.let { page ->
            return if (page.view != null) page.viewLifecycleOwner else page
        }
        var context: Context? = view.context
        while (context != null) {
            if (context is LifecycleOwner) return context
            context = (context as? ContextWrapper)?.baseContext
        }
        return null
    }
}

/** The app-wide click gate of [ViewUtils]. */
var isAppClickable: Boolean
    get() = ViewUtils.isAppClickable()
    set(value) = ViewUtils.setAppClickable(value)

/** Shows the view, fading it in over [durationMs]. */
fun View.fadeIn(durationMs: Long = 250L) {
    animate().cancel()
    alpha = 0f
    isVisible = true
    animate().alpha(1f).setDuration(durationMs).start()
}

/** Fades the view out over [durationMs], then hides it (gone). */
fun View.fadeOut(durationMs: Long = 250L) {
    animate().cancel()
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        isVisible = false
        alpha = 1f
    }.start()
}

/** A click listener that ignores clicks coming within [intervalMs] of the last one it took. */
fun View.setThrottledClickListener(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= intervalMs) {
            last = now
            onClick(view)
        }
    }
}

/** Runs [block] on click, ignoring repeat clicks within [intervalMs]. */
fun View.debounceClick(intervalMs: Long = 500L, block: () -> Unit) = setThrottledClickListener(intervalMs) { block() }

/** Loads [url] into the image with Glide; a grey placeholder unless [noPlaceHolder]. */
fun ImageView.loadImage(
    url: String,
    noPlaceHolder: Boolean = false,
    priority: Priority = Priority.NORMAL,
    crossFade: Boolean = false,
) {
    var request = Glide.with(this).load(url).priority(priority)
    if (!noPlaceHolder) request = request.placeholder(ColorDrawable(0xFFE6E6E6.toInt()))
    if (crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.into(this)
}

/** Sets the view's top margin to [px]. */
fun View.marginTop(px: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = px
    layoutParams = params
}

/** Sets the view's height to [px]. */
fun View.setViewHeight(px: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px)).apply { height = px }
}

/** Turns off the glow at the ends of the pager. */
fun ViewPager2.removeOverScroll() {
    (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}

/** Height of the status bar in px (0 when the platform does not say). */
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
