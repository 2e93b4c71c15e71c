/*
 * Opens each url through the registry's WebService, passing an empty string as the third argument.
 */
package router

import android.app.Activity
import claymore.kit.ClassInstanceSequences
import web.WebService

class ShareHelperImpl : ShareHelper {
    override fun openUrl(activity: Activity, url: String) {
        ClassInstanceSequences.instance(WebService::class.java).openWebPage(activity, url, "")
    }
}
