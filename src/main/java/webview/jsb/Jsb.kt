package webview.jsb

import jsbridge.JsCallback
import kotlin.reflect.KClass

/** A message to the page: JS method [method] with [data] as its parameter. */
data class JsbMessage<T>(val method: String, val data: T? = null)

/** The native end of a page's JS bridge. */
interface IBridgeManager {
    /** Sends [message] to the page without waiting for an answer. */
    fun send(message: JsbMessage<*>)

    /** Calls JS [method]; [callback] gets the page's answer, or null when none comes in time. */
    fun <T : Any> callJsWithCallBack(method: String, params: Any?, callback: JsCallback<T>)
}

/** Calls JS [method] and hands a non-null answer of type [T] to [callback]. */
inline fun <reified T : Any> IBridgeManager.callJs(method: String, params: Any?, noinline callback: (T) -> Unit) {
    callJsWithCallBack(method, params, object : JsCallback<T> {
        override var pendingTask: Runnable? = null
        override val resultType: KClass<T> = T::class

        override fun onResult(result: T?) {
            result?.let(callback)
        }
    })
}
