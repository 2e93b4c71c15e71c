package webcompose

import android.webkit.JavascriptInterface
import jsbridge.NativeCallHandler

/**
 * The object a page sees as `window.xBridge`: `xBridge.callNative(message)` reaches the handler.
 */
class XBridge {
    @Volatile
    private var nativeHandler: NativeCallHandler? = null

    fun setHandler(handler: NativeCallHandler) {
        nativeHandler = handler
    }

    @JavascriptInterface
    fun callNative(msg: String) {
        nativeHandler?.callNative(msg)
    }

    companion object {
        const val NAME = "xBridge"
    }
}
