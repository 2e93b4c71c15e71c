package router

import android.app.Activity

interface ShareHelper {
    /** Opens the url in the app's web page screen. */
    fun openUrl(activity: Activity, url: String)
}
