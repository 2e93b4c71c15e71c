package extras

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/** A typed extra: its key and the class of its value. */
class ExtraKey<T>(val key: String, val clazz: Class<T>)

object ExtraUtil {
    fun <T : Parcelable> putParcelable(intent: Intent, key: ExtraKey<T>, value: T?) {
        intent.putExtra(key.key, value)
    }

    fun <T : Parcelable> putParcelable(bundle: Bundle, key: ExtraKey<T>, value: T?) {
        bundle.putParcelable(key.key, value)
    }

    /** The value under [key], or null when absent or of another class. */
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: ExtraKey<T>): T? {
        bundle.classLoader = key.clazz.classLoader
        @Suppress("DEPRECATION")
        val value = bundle.getParcelable<Parcelable>(key.key)
        return if (key.clazz.isInstance(value)) key.clazz.cast(value) else null
    }
}
