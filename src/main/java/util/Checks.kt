/*
 * Guard helpers that throw IllegalArgumentException when a condition is false, with or without a
 * message.
 */
package util

object Checks {
    /** Throws IllegalArgumentException when [expression] is false. */
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, message: Any) {
        // message.toString() runs only when the check fails.
        if (!expression) throw IllegalArgumentException(message.toString())
    }
}
