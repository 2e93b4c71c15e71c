package app.route.handler

import android.content.Context
import android.net.Uri

/**
 * Handles one kind of app link; the link's host decides, its scheme is ignored.
 */
interface UriHandler {
    /** True when this handler took the link. */
    fun handleUri(context: Context, uri: Uri): Boolean
}
