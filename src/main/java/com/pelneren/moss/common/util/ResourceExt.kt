package com.pelneren.moss.common.util

import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import kotlin.coroutines.cancellation.CancellationException

fun getString(@StringRes id: Int): String = ResourceUtils.getString(id)

/** This string resource, formatted with [args]. */
fun Int.getString(vararg args: Any?): String = ResourceUtils.getString(this, *args)

fun Int.getResString(): String = ResourceUtils.getString(this)

fun Int.formatResString(vararg args: Any?): String = ResourceUtils.getString(this, *args)

fun Int.getResColor(): Int = ResourceUtils.getColor(this)

fun resColor(@ColorRes id: Int): Int = ResourceUtils.getColor(id)

fun resolveColor(@ColorRes id: Int): Int = ResourceUtils.getColor(id)

fun hasText(s: CharSequence?): Boolean = !s.isNullOrBlank()

fun CharSequence?.hasContent(): Boolean = !this.isNullOrBlank()

/** An http(s) URL with a host. */
fun String?.isValidUrl(): Boolean {
    if (this.isNullOrBlank()) return false
    val uri = Uri.parse(trim())
    return (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
}

/** The tag to log under: the receiver's class name. */
fun Any.logTag(): String = javaClass.simpleName.ifEmpty { javaClass.name }

/** [block]'s result, or null when it throws (a coroutine's cancellation still propagates). */
inline fun <T> safeCall(block: () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

/** Shows this string resource as a toast (from any thread). */
fun Int.showToast() = ResourceUtils.showToast(this)

fun toast(@StringRes id: Int) = ResourceUtils.showToast(id)

fun toast(text: String) = ResourceUtils.showToast(text)
