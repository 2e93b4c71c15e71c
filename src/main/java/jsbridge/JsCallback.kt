package jsbridge

import kotlin.reflect.KClass

/** The answer to a native-to-JS call. */
interface JsCallback<T : Any> {
    /** The pending timeout of the call; cleared once the answer arrives. */
    var pendingTask: Runnable?

    /** The type the answer is read as. */
    val resultType: KClass<T>

    fun onResult(result: T?)
}
