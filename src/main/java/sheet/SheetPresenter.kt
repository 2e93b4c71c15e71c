/*
 * Builds a full-screen dialog whose black root stacks a ViewPager2 of images under a padded
 * overlay. The overlay's content comes from the caller's viewFactory, which receives a Sheet that
 * can close the dialog. Each page is an ImageView that Glide fills from the image at that
 * position. Page changes after the start are reported through options.onIndexChanged.
 */
package sheet

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Shows images full screen in a dialog, paged, starting at an index, under an overlay view that
 * the caller builds for the sheet.
 */
object SheetPresenter {
    /** The open sheet as its overlay sees it: a context whose [finish] closes the sheet. */
    class Sheet internal constructor(private val dialog: Dialog) : ContextWrapper(dialog.context) {
        fun finish() = dialog.dismiss()
    }

    fun show(
        context: Context,
        images: List<String>,
        startIndex: Int,
        options: PopupOptions,
        viewFactory: (Sheet?) -> View,
    ) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager2(dialog.context).apply {
            adapter = ImagePagerAdapter(images)
            // Clamps the start page: index 7 with 3 images becomes 2, a negative index becomes 0,
            // and an empty list gives 0. The callback is registered after this jump, so the jump
            // itself is not reported.
            setCurrentItem(startIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0)), false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Starts at the clamped start page, so the first swipe from page 2 to 3 reports
                // (2, 3).
                private var current = currentItem

                override fun onPageSelected(position: Int) {
                    // A repeated selection of the same page is ignored. current changes only after
                    // the callback, so the callback always sees the old page first.
                    if (position != current) options.onIndexChanged(current, position).also { current = position }
                }
            })
        }
        val overlay = FrameLayout(dialog.context).apply {
            setPadding(options.padding.left, options.padding.top, options.padding.right, options.padding.bottom)
            addView(viewFactory(Sheet(dialog)), FrameLayout.LayoutParams(MATCH, MATCH, options.gravity ?: Gravity.NO_GRAVITY))
        }
        dialog.setContentView(FrameLayout(dialog.context).apply {
            setBackgroundColor(Color.BLACK)
            addView(pager, FrameLayout.LayoutParams(MATCH, MATCH))
            // Added after the pager, so the overlay draws above the images.
            addView(overlay, FrameLayout.LayoutParams(MATCH, MATCH))
        })
        dialog.show()
    }

    private class ImagePagerAdapter(private val images: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder makes only ImageView items.
            val view = holder.itemView as ImageView
            Glide.with(view).load(images[position]).into(view)
        }

        override fun getItemCount(): Int = images.size
    }

    private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
}
