package logging

import android.util.Log

/** Log priority of [Logger.log]; INFO is the usual one. */
enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR)
}

/** A log category passed first to [Logger.log]; its name prefixes the message. */
open class LogCategory(val categoryName: String)

object LogType : LogCategory("app")

/**
 * The app's one logger: every form writes one line through android.util.Log. Messages are built
 * lazily from their lambdas.
 */
object Logger {
    fun i(tag: String, msg: () -> String) {
        Log.i(tag, msg())
    }

    fun info(tag: String, msg: () -> String) = i(tag, msg)

    fun d(tag: String, msg: () -> String) {
        Log.d(tag, msg())
    }

    fun w(tag: String, msg: () -> String) {
        Log.w(tag, msg())
    }

    fun error(tag: String, msg: () -> String) {
        Log.e(tag, msg())
    }

    fun error(tag: String, throwable: Throwable?, msg: () -> String) {
        Log.e(tag, msg(), throwable)
    }

    fun log(tag: String, msgProvider: () -> String) = i(tag, msgProvider)

    fun log(level: LogLevel, tag: String, msg: () -> String) {
        Log.println(level.priority, tag, msg())
    }

    fun log(category: LogCategory, tag: String, msg: () -> String) = i(tag) { "[${category.categoryName}] ${msg()}" }

    fun logWarn(level: LogLevel, tag: String, msg: () -> String) = w(tag, msg)

    fun logDebug(tag: String, msg: () -> String) = d(tag, msg)

    fun logDebug(category: LogCategory, tag: String, msg: () -> String) = d(tag) { "[${category.categoryName}] ${msg()}" }
}
