package locale

import java.util.Locale

/** A language the app offers, with its name in that language. */
class AppLocale(val locale: Locale, val displayName: String)

/**
 * The languages the app offers.
 */
object LocaleSource {
    private val supported = listOf(
        AppLocale(Locale.ENGLISH, "English"),
        AppLocale(Locale.KOREAN, "한국어"),
        AppLocale(Locale.JAPANESE, "日本語"),
        AppLocale(Locale.SIMPLIFIED_CHINESE, "简体中文")
    )

    fun locales(): List<AppLocale> = supported
}
