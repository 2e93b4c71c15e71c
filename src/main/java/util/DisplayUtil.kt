/*
 * Converts between dp, sp and pixels using display metrics read once, when the top-level
 * properties initialise. It also exposes build fields and checks the manufacturer by name.
 */
package util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Taken from Resources.getSystem() and stored once in a val, so later calls never re-read it.
 */
private val density: Float = Resources.getSystem().displayMetrics.density

fun intDpToPx(dp: Int): Int {
    return (dp * density).roundToInt()
}

fun dpToPx(dp: Float): Float {
    return dp * density
}

fun dpToPxRounded(dp: Float): Int {
    return (dp * density).roundToInt()
}

fun dpToPxInt(dp: Float): Int {
    return (dp * density).roundToInt()
}

/**
 * Truncates instead of rounding: 0.9 dp at density 2.0 is 1.8, giving 1 here but 2 from
 * dpToPxRounded.
 */
fun dpToPxTruncated(dp: Float): Int {
    return (dp * density).toInt()
}

fun dpToPxFloat(dp: Float): Float {
    return dp * density
}

/**
 * Rounds the result: 5 px at density 3 is 1.67, returned as 2.
 */
fun pxToDp(px: Float): Int {
    return (px / density).roundToInt()
}

private val scaledDensity: Float = Resources.getSystem().displayMetrics.scaledDensity

fun intSpToPx(sp: Int): Int {
    return (sp * scaledDensity).roundToInt()
}

fun spToPx(sp: Float): Int {
    return (sp * scaledDensity).roundToInt()
}

fun getBrand(): String {
    return Build.BRAND
}

/**
 * Ignores the receiver Context and uses the same system density as the top-level converters.
 */
fun Context.dpToPx(dp: Float): Int {
    return (dp * density).roundToInt()
}

fun getModel(): String {
    return Build.MODEL
}

fun getOsRelease(): String {
    return Build.VERSION.RELEASE
}

fun getManufacturer(): String {
    return Build.MANUFACTURER
}

fun isHuawei(): Boolean {
    // Lowercases the manufacturer before comparing, so case differences still match; any other
    // name gives false.
    return getManufacturer().lowercase() == "huawei" || getManufacturer().lowercase() == "honor"
}

fun isVivo(): Boolean {
    return getManufacturer().lowercase() == "vivo"
}

fun isXiaomi(): Boolean {
    return getManufacturer().lowercase() == "xiaomi" || getManufacturer().lowercase() == "redmi"
}

fun getDensity(): Float {
    return density
}

fun getScaledDensity(): Float {
    return scaledDensity
}
