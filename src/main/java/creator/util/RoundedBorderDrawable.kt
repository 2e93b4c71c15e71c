/*
 * Draws a corner-bracket frame. Each draw builds one path from an outer rounded rectangle, an
 * inner rounded cut-out and four edge cut-outs, then fills it with fillPaint. Border thickness and
 * corner radii scale with the current bounds, which onBoundsChange copies into a private RectF.
 */
package creator.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.util.ResourceUtils
import kotlin.math.min
import util.dpToPxRounded

class RoundedBorderDrawable() : Drawable() {
    /**
     * Setting color recolors both paints and redraws. The initial value does not run this setter.
     */
    var color: Int = ResourceUtils.getColor(R.color.kg)
        set(value) {
            field = value
            strokePaint.color = value
            fillPaint.color = value
            invalidateSelf()
        }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // color is declared above the paints, so it already holds its value when this initializer
        // reads it.
        color = this@RoundedBorderDrawable.color
    }

    private val bounds = RectF()

    private fun drawBorder(canvas: Canvas) {
        // outer rounded rect with an inner cut-out; the side rects then cut the middle of each edge so only the corners remain
        val outerLeft = bounds.left
        val outerTop = bounds.top
        val outerRight = bounds.right
        val outerBottom = bounds.bottom
        // constraint: width between 1.5 - 3
        val strokeWidth = min((bounds.width() / 30).toInt().coerceAtLeast(1.5f.dpToPxRounded()), 3f.dpToPxRounded())
        // Each radius is a tenth of its side, so a 300 x 200 box gives radii of 30 x 20.
        val outerRadiusX = bounds.width() / 10f
        val outerRadiusY = bounds.height() / 10f
        val path = Path().apply {
            reset()
            addRoundRect(outerLeft, outerTop, outerRight, outerBottom, outerRadiusX, outerRadiusY, Path.Direction.CW)
            // This rect is wound opposite to the outer one, so under the default non-zero fill
            // rule the inside nets to zero and stays empty. That leaves a ring strokeWidth thick.
            // Inner radii are floored at 0.
            addRoundRect(
                outerLeft + strokeWidth,
                outerTop + strokeWidth,
                outerRight - strokeWidth,
                outerBottom - strokeWidth,
                (outerRadiusX - strokeWidth).coerceAtLeast(0f),
                (outerRadiusY - strokeWidth).coerceAtLeast(0f),
                Path.Direction.CCW
            )
            // Each edge rect covers the middle 60% of a side and is wound CCW over the CW ring,
            // which cancels the ring there. For a height of 200, the side gaps run from top+40 to
            // bottom-40.
            val sideVerticalSpace = bounds.height() * 0.2f
            addRect(
                outerLeft,
                outerTop + sideVerticalSpace,
                outerLeft + strokeWidth,
                outerBottom - sideVerticalSpace,
                Path.Direction.CCW
            )

            val sideHorizontalSpace = bounds.width() * 0.2f
            addRect(
                outerLeft + sideHorizontalSpace,
                outerTop,
                outerRight - sideHorizontalSpace,
                outerTop + strokeWidth,
                Path.Direction.CCW
            )

            addRect(
                outerRight - strokeWidth,
                outerTop + sideVerticalSpace,
                outerRight,
                outerBottom - sideVerticalSpace,
                Path.Direction.CCW
            )

            addRect(
                outerLeft + sideHorizontalSpace,
                outerBottom - strokeWidth,
                outerRight - sideHorizontalSpace,
                outerBottom,
                Path.Direction.CCW
            )
        }.also {
            canvas.drawPath(it, fillPaint)
        }
    }


    override fun draw(canvas: Canvas) {
        drawBorder(canvas)
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // drawBorder sizes the path only from this copy. Until bounds are set it is empty, and the
        // path has zero size.
        this.bounds.set(bounds)
    }
}
