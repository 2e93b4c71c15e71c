/*
 * Sends a URI whose host is exactly "setting" to the report settings screen and claims it; any
 * other host returns false.
 */
package app.route.handler

import android.content.Context
import android.net.Uri
import app.report.ReportSettings
import claymore.kit.service

class SettingHandler:UriHandler{
    override fun handleUri(context: Context, uri: Uri): Boolean {
        if(uri.host=="setting"){
            service(ReportSettings::class.java).openSettings(context)
            return true
        }
        return false
    }
}
