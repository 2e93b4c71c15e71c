/*
 * Caps the measured height of a frame layout at a peak height, once one is set.
 */
package sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container of a bottom sheet's content; its height never exceeds the peak height once set.
 */
class SheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * A value of zero or less means no cap, and the parent's spec passes through unchanged.
     */
    private var peakHeight = 0

    fun setPeakHeight(height: Int) {
        // Layout is requested only when the value actually changes.
        if (peakHeight != height) {
            peakHeight = height
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The mode is kept and the size is capped. With a peak of 500, EXACTLY 800 becomes EXACTLY
        // 500, and AT_MOST 300 stays 300.
        val spec = if (peakHeight <= 0) heightMeasureSpec else when (MeasureSpec.getMode(heightMeasureSpec)) {
            // An unspecified parent gives no size, so the cap becomes an AT_MOST bound.
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(peakHeight, MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(
                minOf(peakHeight, MeasureSpec.getSize(heightMeasureSpec)),
                MeasureSpec.getMode(heightMeasureSpec)
            )
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
