/*
 * Gives a nullable Int a fallback: null yields default, any other value itself.
 */
package util

fun Int?.orDefault(default: Int): Int = this ?: default
