package router

import android.content.Context

/**
 * Opens app links (`exampleapp://<host>?…`) through the route page and its handlers.
 */
interface DeepLinkRouter {
    /** A null context opens from the current activity or the application. */
    fun open(context: Context?, url: String)
}
