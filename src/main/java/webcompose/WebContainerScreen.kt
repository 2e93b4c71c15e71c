package webcompose

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import com.pelneren.moss.app.R
import com.pelneren.moss.business.web.impl.ui.widget.BizWebView
import webconfig.WebPageConfig

/**
 * A title bar with a close button over a [BizWebView] loading the configured page. The page's
 * bridge is handed to [onBridgeReady] before the page loads; back goes back in the page history
 * first, and [onClose] is called for the close button or a back press with no history left.
 */
@Composable
fun WebContainerScreen(config: WebPageConfig, onBridgeReady: (XBridge) -> Unit, onClose: () -> Unit) {
    var pageTitle by remember { mutableStateOf(config.title) }
    // A plain holder: the view is set while composing, which must not write snapshot state.
    val webView = remember { WebViewRef() }

    BackHandler {
        val page = webView.view
        if (page != null && page.canGoBack()) page.goBack() else onClose()
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(pageTitle, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            navigationIcon = {
                IconButton(onClick = onClose) {
                    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.web_close))
                }
            }
        )
        AndroidView(
            factory = { context ->
                BizWebView(context).apply {
                    val bridge = XBridge()
                    addJavascriptInterface(bridge, XBridge.NAME)
                    onBridgeReady(bridge)
                    webChromeClient = object : WebChromeClient() {
                        override fun onReceivedTitle(view: WebView?, title: String?) {
                            // A title given by the opener wins over the page's own.
                            if (config.title.isEmpty() && !title.isNullOrEmpty()) pageTitle = title
                        }
                    }
                    onKeyboardHide = {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                            ?.hideSoftInputFromWindow(windowToken, 0)
                    }
                    webView.view = this
                    loadUrl(config.url.value)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }
    DisposableEffect(Unit) {
        onDispose { webView.view?.destroy() }
    }
}

private class WebViewRef {
    var view: BizWebView? = null
}
