package web

import android.content.Context

/**
 * Opens web pages in the app's web page screen.
 */
interface WebService {
    fun openWebPage(context: Context, url: String, title: String)

    fun openWeb(context: Context, url: String, title: String) = openWebPage(context, url, title)
}

/** The settings area's name for the same service. */
typealias WebRouter = WebService
