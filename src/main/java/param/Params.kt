package param

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.pelneren.moss.business.wallet.api.SubscribeResult

/** A page parameter is kept in a Bundle under its class name. */
inline fun <reified T : Parcelable> T.toBundle(): Bundle = Bundle().apply { putParcelable(T::class.java.name, this@toBundle) }

@Suppress("DEPRECATION")
inline fun <reified T> Bundle.getParam(): T? {
    classLoader = T::class.java.classLoader
    return get(T::class.java.name) as? T
}

private const val KEY_SUBSCRIBE_RESULT = "subscribe_result"

fun Intent.putResult(result: SubscribeResult): Intent = putExtra(KEY_SUBSCRIBE_RESULT, result)

/** The [SubscribeResult] that [putResult] put into this intent, if any. */
@Suppress("DEPRECATION")
fun Intent?.getSubscribeResult(): SubscribeResult? = this?.run {
    setExtrasClassLoader(SubscribeResult::class.java.classLoader)
    getParcelableExtra(KEY_SUBSCRIBE_RESULT)
}
