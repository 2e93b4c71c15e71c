package language

import util.ActivityStack
import java.util.Locale

/**
 * The language the app shows.
 */
object LanguageProvider {
    fun get(): Locale = ActivityStack.currentContext.resources.configuration.locales[0] ?: Locale.getDefault()
}
