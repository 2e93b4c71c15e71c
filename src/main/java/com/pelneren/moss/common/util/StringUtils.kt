/*
 * Null-tolerant emptiness and blankness checks on char sequences, static for Java callers, each
 * built on Kotlin's isNullOrEmpty or isNullOrBlank.
 */
package com.pelneren.moss.common.util

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()

    /**
     * Blank also covers whitespace-only text, so "  " is blank but not empty.
     */
    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(s: CharSequence?): Boolean = !s.isNullOrBlank()

    /** A usable value: not null and not blank. */
    @JvmStatic
    fun isValid(s: CharSequence?): Boolean = !s.isNullOrBlank()
}
