package container

import android.os.Bundle

const val KEY_NATIVE_SOURCE = "_key_native_source"

/** Stores where a web page was opened from natively. */
fun Bundle.putNativeSource(source: String?) = putString(KEY_NATIVE_SOURCE, source)

fun Bundle.getNativeSource(): String? = getString(KEY_NATIVE_SOURCE)
