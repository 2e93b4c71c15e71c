/*
 * Checks the wallet's small view helpers. These cover date formatting with localized year, month
 * and day units, trimming of trailing zeros, number formatting with grouping, and gradient text
 * color.
 */
package app.wallet.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.widget.TextView
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.util.ResourceUtils.getString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppRun
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class WalletViewUtilsTest : AppRun() {

    @Test
    fun datesNumbersTrailingZerosAndGradientText() {
        val (y, m, d) = listOf(R.string.year_unit, R.string.month_unit, R.string.day_unit).map { getString(it) }
        // GregorianCalendar months start at 0, so month 2 is March, shown as 03.
        assertEquals("2024${y}03${m}07$d", dateFormat.format(GregorianCalendar(2024, 2, 7).time))
        // Zeros after the point are trimmed along with a bare point, but a whole number like 100
        // keeps its zeros.
        assertEquals(listOf("12.5", "3", "100", "0.05"), listOf("12.500", "3.00", "100", "0.050").map { it.trimTrailingZeros() })
        assertEquals(listOf("0", "1,234,567"), listOf(null, 1234567L).map { formatNumber(it) })
        val view = TextView(RuntimeEnvironment.getApplication()).apply { text = "Pro" }
        setGradientTextColor(view, false)
        assertNull(view.paint.shader)
        setGradientTextColor(view, true)
        val first = view.paint.shader
        assertTrue(first is LinearGradient && view.currentTextColor == Color.WHITE)
        view.text = "Pro yearly"
        // Changing the text yields a new shader, so the gradient is rebuilt for new text.
        assertNotSame(first, view.paint.shader)
    }
}
