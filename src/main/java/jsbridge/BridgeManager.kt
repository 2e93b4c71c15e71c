/*
 * Carries JSON messages both ways between native code and one WebView page. install() exposes an
 * inner interface object, and page posts hop to the main thread into receive(). receive() either
 * completes a pending native call by its callbackId or runs a registered handler and posts the
 * handler's result back. Native calls get ids from an atomic counter and wait in a map with a
 * timeout runnable; the answer, the timeout or release() finishes each one, whichever removes it
 * from the map first. Every script is evaluated through post(), which moves to the main thread.
 */
package jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import logging.Logger
import webview.jsb.IBridgeManager
import webview.jsb.JsbMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The JS bridge of one web view.
 *
 * Native to page: `window.onNativeMessage({"method", "params", "callbackId"?})`; the page answers
 * a call with `<bridge>.postMessage({"callbackId", "result"})`.
 * Page to native: `<bridge>.postMessage({"method", "params", "callbackId"?})` runs the handler
 * registered for the method on the main thread and, given a callbackId, answers with
 * `window.onNativeMessage({"callbackId", "result"})`. `<bridge>.getInitConfig()` returns the
 * page's init config as JSON.
 */
class BridgeManager(private val webView: WebView) : IBridgeManager {
    private val main = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * Keyed by method name; a later register() with the same name replaces the earlier handler.
     */
    private val handlers = ConcurrentHashMap<String, (JsonElement?) -> Any?>()
    /**
     * Open native-to-page calls by callback id; only whoever removes an entry (answer, timeout or
     * release) delivers it, so each callback gets one result.
     */
    private val callbacks = ConcurrentHashMap<String, JsCallback<*>>()
    private val ids = AtomicInteger()
    private var bridgeName: String? = null
    private var initConfig: Map<String, String> = emptyMap()

    /** Registers the bridge object under [name] in the page. */
    fun install(name: String, initConfig: Map<String, String>) {
        this.initConfig = initConfig
        // Re-installing under the same name only refreshes the config that getInitConfig reads; a
        // new name removes the old interface first, so the page sees one bridge object.
        if (bridgeName == name) return
        bridgeName?.let(webView::removeJavascriptInterface)
        bridgeName = name
        webView.addJavascriptInterface(PageInterface(), name)
    }

    /** Handles page calls of [method]; the handler's result is the answer. */
    fun register(method: String, handler: (params: JsonElement?) -> Any?) {
        handlers[method] = handler
    }

    override fun send(message: JsbMessage<*>) {
        post(envelope(message.method, message.data, null))
    }

    override fun <T : Any> callJsWithCallBack(method: String, params: Any?, callback: JsCallback<T>) {
        // The first call gets native_1, the next native_2, and so on.
        val id = "native_${ids.incrementAndGet()}"
        callbacks[id] = callback
        // If no answer comes within CALL_TIMEOUT_MS (10 s), the call is removed and its callback
        // receives null.
        val timeout = Runnable { callbacks.remove(id)?.let { deliver(it, null) } }
        callback.pendingTask = timeout
        main.postDelayed(timeout, CALL_TIMEOUT_MS)
        post(envelope(method, params, id))
    }

    /** Takes one message from the page (main thread). */
    fun receive(json: String) {
        val message = runCatching { JsonParser.parseString(json).asJsonObject }.getOrElse {
            Logger.i(TAG) { "bad message from page: $json" }
            return
        }
        // A message without a method is an answer to a native call; one with a method is a page
        // call.
        val callbackId = message.get("callbackId")?.takeUnless { it.isJsonNull }?.asString
        val method = message.get("method")?.takeUnless { it.isJsonNull }?.asString
        if (method == null) {
            // Answers whose ids are unknown or have already timed out are dropped.
            val callback = callbackId?.let { callbacks.remove(it) } ?: return
            callback.pendingTask?.let { main.removeCallbacks(it) }
            deliver(callback, message.get("result"))
            return
        }
        val handler = handlers[method]
        if (handler == null) {
            Logger.i(TAG) { "no handler for $method" }
            return
        }
        // Runs on the main thread because postMessage hops there; the result, even null, goes back
        // only when the page gave a callbackId.
        val result = handler(message.get("params"))
        if (callbackId != null) post(JsonObject().apply {
            addProperty("callbackId", callbackId)
            add("result", gson.toJsonTree(result))
        }.toString())
    }

    /** Drops the handlers and answers every open call with null. */
    fun release() {
        handlers.clear()
        callbacks.keys.toList().forEach { id -> callbacks.remove(id)?.let { deliver(it, null) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(callback: JsCallback<*>, result: JsonElement?) {
        callback.pendingTask?.let { main.removeCallbacks(it) }
        callback.pendingTask = null
        // A missing result, JSON null, or a result that fails to parse as resultType all reach
        // onResult as null.
        val value = result?.takeUnless { it.isJsonNull }?.let { runCatching { gson.fromJson(it, callback.resultType.java) }.getOrNull() }
        (callback as JsCallback<Any>).onResult(value)
    }

    private fun envelope(method: String, params: Any?, callbackId: String?): String = JsonObject().apply {
        addProperty("method", method)
        add("params", gson.toJsonTree(params))
        callbackId?.let { addProperty("callbackId", it) }
    }.toString()

    private fun post(json: String) {
        // The guard turns the call into a no-op while the page has no onNativeMessage.
        val script = "window.onNativeMessage && window.onNativeMessage($json)"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            main.post { webView.evaluateJavascript(script, null) }
        }
    }

    private inner class PageInterface {
        @JavascriptInterface
        fun postMessage(json: String) {
            // JavascriptInterface methods run on a WebView background thread, so the message is
            // posted to the main thread before receive().
            main.post { receive(json) }
        }

        @JavascriptInterface
        fun getInitConfig(): String = gson.toJson(initConfig)
    }

    companion object {
        const val TAG = "BridgeManager"
        const val CALL_TIMEOUT_MS = 10_000L
    }
}
