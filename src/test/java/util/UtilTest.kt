/*
 * Checks the timing helpers against Robolectric's main looper, whose clock moves only when pass()
 * advances it, and also checks the dp/px conversions, the manufacturer checks and Result's
 * accessors. Every callback appends to got, so the order of the list shows which calls ran and
 * when. JUnit builds a new instance for each test, so got starts empty in every test.
 */
package util

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import testing.AppRun
import java.time.Duration
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class UtilTest : AppRun() {
    private val got = mutableListOf<String>()
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun debounceRunsOnlyTheLastCallOfTheWindow() {
        val scope = CoroutineScope(Dispatchers.Main)
        val one = debounce<String>(300, scope) { got += it }
        val two = debounce<Int, Int>(300, scope) { x, y -> got += "$x$y" }
        // Trace: at 0 ms one("a") and two(1, 1) start a 300 ms window. At 200 ms one("b") and
        // two(2, 2) restart it, so nothing runs by 499 ms. At 500 ms only the latest arguments
        // run.
        one("a"); two(1, 1); pass(200); one("b"); two(2, 2); pass(299)
        assertEquals(emptyList<String>(), got)
        pass(1)
        assertEquals(listOf("b", "22"), got)
        // Cancelling the scope ends any jobs the debouncers still hold on the main dispatcher
        // after this test.
        scope.cancel()
    }

    @Test
    fun throttlesRunTheFirstCallAndDropTheRestOfTheWindow() {
        val none = throttle(300) { got += "t" }
        val one = throttleArg<Int>(300) { got += "a$it" }
        val two = throttleArgs<Int, Int>(300) { x, y -> got += "b$x$y" }
        // Trace: both rounds at 0 ms fall in one window, so only i = 0 runs. The calls at 299 ms
        // are still inside that window and are dropped. At 300 ms the window has ended, so the
        // calls with 7 run. These helpers take no scope.
        for (i in 0..1) { none(); one(i); two(i, i) }
        pass(299); none(); one(5); two(5, 5)
        pass(1); none(); one(7); two(7, 7)
        assertEquals(listOf("t", "a0", "b00", "t", "a7", "b77"), got)
    }

    @Test
    fun displayConversionsAndDeviceChecks() {
        // Example: with d = 1.5, 2.6 dp is 3.9 px, which gives 4 rounded and 3 truncated.
        // pxToDp(10f) gives round(10 / 1.5) = 7.
        val d = getDensity() // dp conversions round, the truncated form does not
        assertEquals(listOf((2.6f * d).roundToInt(), (2.6f * d).toInt(), (10 / d).roundToInt()),
            listOf(dpToPxRounded(2.6f), dpToPxTruncated(2.6f), pxToDp(10f)))
        // The checks read the manufacturer on every call, since their results change after each
        // setManufacturer. HONOR counts as Huawei and Redmi as Xiaomi.
        ShadowBuild.setManufacturer("HONOR")
        assertEquals(listOf(true, false), listOf(isHuawei(), isXiaomi()))
        ShadowBuild.setManufacturer("Redmi")
        assertEquals(listOf(false, true), listOf(isHuawei(), isXiaomi()))
    }

    @Test
    fun resultMapsOnlySuccessAndThrowsForTheOthers() {
        val failed: Result<Int> = Result.error("offline")
        // map transforms only a success. The error passes through and stays equal to failed.
        // errorOrEmpty returns the message, getDataOrNull returns null, and a cancelled result
        // keeps its message for errorMessageOrNull.
        assertEquals(listOf<Any?>(Result.Success(4), failed, "offline", null, "stopped"), listOf(
            Result.success(2).map { it * 2 }, failed.map { it * 2 }, failed.errorOrEmpty(), failed.getDataOrNull(),
            Result.cancelled<Int>("stopped").errorMessageOrNull()))
        assertThrows(IllegalStateException::class.java) { failed.getOrThrow() }
    }
}
