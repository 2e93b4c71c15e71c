/*
 * Gives Java callers one shared instance whose log() writes each message at info level under the
 * AppLogger tag.
 */
package logging

/** Java-facing logger: `AppLogger.getInstance().log(message)` writes through [Logger]. */
class AppLogger private constructor() {
    fun log(message: String) = Logger.i(TAG) { message }

    companion object {
        private const val TAG = "AppLogger"
        private val INSTANCE = AppLogger()

        @JvmStatic
        fun getInstance(): AppLogger = INSTANCE
    }
}
