package jsbridge

/**
 * Receives the messages a web page sends to native code through its bridge.
 */
interface NativeCallHandler {
    /** [callback] answers the page; null when the page expects no answer. */
    fun handleMessage(msg: String, callback: ((String) -> Unit)?)

    fun callNative(msg: String)
}
