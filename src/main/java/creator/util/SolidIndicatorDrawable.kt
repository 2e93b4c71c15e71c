/*
 * Fills the bounds as a solid bar with the horizontal inset trimmed from both ends, rounded when
 * cornerRadius is above zero. Instances come only from Builder, which requires a color. The given
 * height is reported as the intrinsic height, while the width is left open.
 */
package creator.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.Px

class SolidIndicatorDrawable private constructor(
    @ColorInt private val color: Int,
    @Px private val intrinsicHeight: Int,
    @FloatRange(from = 0.0) private val cornerRadius: Float,
    @Px private val horizontalInset: Int = 0,
    @Px private val verticalInset: Int = 0,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val path = Path()
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Nothing is drawn for empty bounds, for example before layout has given the drawable a
        // size.
        if (b.isEmpty) return

        paint.color = color

        // The inset shrinks only the left and right edges. For example, bounds 0..100 with inset
        // 12 draw from 12 to 88 at full height.
        val drawRect = RectF(
            b.left.toFloat() + horizontalInset,
            b.top.toFloat(),
            b.right.toFloat() - horizontalInset,
            b.bottom.toFloat()
        )

        // A zero radius skips the path and draws a plain rectangle.
        if (cornerRadius > 0f) {
            rect.set(drawRect)
            path.reset()
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.drawPath(path, paint)
        } else {
            canvas.drawRect(drawRect, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicHeight(): Int = intrinsicHeight

    /**
     * -1 tells callers the drawable has no intrinsic width, so it stretches to whatever bounds it
     * is given.
     */
    override fun getIntrinsicWidth(): Int = -1

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    class Builder {
        private var color: Int? = null
        /**
         * Height defaults to 0 if setHeight is never called.
         */
        private var height: Int = 0
        private var cornerRadius: Float = 0f
        private var horizontalInset: Int = 0
        private var verticalInset: Int = 0

        fun setColor(@ColorInt color: Int) = apply { this.color = color }
        fun setHeight(@Px height: Int) = apply { this.height = height }
        fun setCornerRadius(@FloatRange(from = 0.0) cornerRadius: Float) = apply { this.cornerRadius = cornerRadius }
        fun setInsets(@Px horizontal: Int = 0, @Px vertical: Int = 0) = apply {
            horizontalInset = horizontal
            verticalInset = vertical
        }
        fun build(): SolidIndicatorDrawable {
            // Throws IllegalArgumentException with this message when setColor was not called.
            val color = requireNotNull(color) { "Color must be set" }
            return SolidIndicatorDrawable(color, height, cornerRadius, horizontalInset, verticalInset)
        }
    }
}
