/*
 * Builds a solid indicator with its builder, draws it on a Canvas subclass that records every
 * rectangle it receives, and checks that exactly one bar is drawn, inset by the horizontal inset
 * on each side.
 */
package creator.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SolidIndicatorDrawableTest {

    @Test
    fun barIsInsetEquallyOnBothSides() {
        val drawn = mutableListOf<RectF>()
        val canvas = object : Canvas() {
            // Stores a copy, so the recorded value stays as it was passed even if that same RectF
            // is changed later.
            override fun drawRect(rect: RectF, paint: Paint) { drawn += RectF(rect) }
        }
        SolidIndicatorDrawable.builder().setColor(Color.RED).setHeight(4).setInsets(horizontal = 8, vertical = 3).build()
            .apply { setBounds(0, 0, 100, 4) }.draw(canvas)
        // With bounds 0 to 100 and a horizontal inset of 8, the bar spans 8 to 92; the vertical
        // inset of 3 leaves the 4-pixel height at 0 to 4.
        assertEquals(listOf(RectF(8f, 0f, 92f, 4f)), drawn)
    }
}
