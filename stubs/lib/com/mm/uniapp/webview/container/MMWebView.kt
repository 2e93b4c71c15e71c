// Stand-in for the uniapp web-view container library's MMWebView: a plain android.webkit.WebView
// with the library's request hook.
package com.mm.uniapp.webview.container

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

open class MMWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyle) {

    /** Answers intercepted requests; while null (the default) every request loads normally. */
    var requestInterceptor: ((WebResourceRequest) -> WebResourceResponse?)? = null

    /** Offered every request the page makes; a null result lets the WebView load it itself. */
    open fun interceptRequest(request: WebResourceRequest): WebResourceResponse? =
        requestInterceptor?.invoke(request)
}
