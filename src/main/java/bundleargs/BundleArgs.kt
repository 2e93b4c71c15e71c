package bundleargs

import android.os.Bundle
import android.os.Parcelable

/**
 * Page arguments kept in a Bundle under their class name, so one Bundle can hold one args object
 * per type.
 */
inline fun <reified T : Parcelable> Bundle.putParcelableArgs(args: T) {
    putParcelable(T::class.java.name, args)
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.getParcelableArgs(): T? {
    classLoader = T::class.java.classLoader
    return getParcelable(T::class.java.name)
}
