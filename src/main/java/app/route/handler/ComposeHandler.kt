/*
 * Routes links whose host is compose to the Compose web container, opening the URL given in their
 * openUrl query parameter.
 */
package app.route.handler

import android.content.Context
import android.net.Uri
import com.pelneren.moss.business.web.impl.ui.compose.ComposeContainerActivity

/**
 * `compose?openUrl=…`: opens the URL in the Compose web container.
 */
class ComposeHandler : UriHandler {
    override fun handleUri(context: Context, uri: Uri): Boolean {
        if (uri.host != "compose") return false
        val openUrl = uri.getQueryParameter(ComposeContainerActivity.OPEN_URL_KEY)
        // An empty or missing URL leaves the link unhandled (false).
        if (openUrl.isNullOrEmpty()) return false
        ComposeContainerActivity.launch(context, openUrl)
        return true
    }
}
