package webcontainer

import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.pelneren.moss.business.web.impl.ui.widget.BizWebView
import jsbridge.BridgeManager
import logging.Logger
import webpool.WebContainerPool
import webview.WebConfig
import webview.WebParam

/**
 * A web view with its JS bridge. It may be made ahead of use (pooled) with any context; the
 * context becomes the host's once it is attached.
 */
class WebContainer(context: Context) {
    private val contextWrapper = MutableContextWrapper(context)

    val webView: WebView = BizWebView(contextWrapper)

    private val bridge = BridgeManager(webView)

    var config: WebConfig? = null
        private set

    var isClosed: Boolean = false
        private set

    fun bridgeManager(): BridgeManager = bridge

    /** Installs the page's bridge and loads the page of [config]. */
    fun load(config: WebConfig) {
        this.config = config
        val param = config.webParam
        bridge.install(param.bridge, config.initConfig)
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }
        val url = pageUrl(param)
        Logger.i(TAG) { "load $url" }
        webView.loadUrl(url)
    }

    /** Shows the web view in [parent], under the parent's other children. */
    fun attachTo(parent: ViewGroup) {
        if (webView.parent === parent) return
        (webView.parent as? ViewGroup)?.removeView(webView)
        contextWrapper.baseContext = parent.context
        parent.addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Ends the page: the bridge is released and the web view destroyed. */
    fun close() {
        if (isClosed) return
        isClosed = true
        WebContainerPool.release(this)
        bridge.release()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    companion object {
        const val TAG = "WebContainer"

        /** [WebParam.html] resolved against [WebParam.url], keeping the url's query. */
        fun pageUrl(param: WebParam): String =
            Uri.parse(param.url).buildUpon().appendEncodedPath(param.html).build().toString()
    }
}
