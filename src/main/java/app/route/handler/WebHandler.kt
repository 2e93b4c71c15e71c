/*
 * Opens a web page for URIs whose host is exactly "web", taking the address from the "url"
 * parameter and the title from "title".
 */
package app.route.handler

import android.content.Context
import android.net.Uri
import claymore.kit.service
import com.pelneren.moss.common.util.isValidUrl
import web.WebService

class WebHandler:UriHandler{
    override fun handleUri(context: Context, uri: Uri):Boolean{
         return if(uri.host=="web"){
            // A URI without a url parameter is declined.
            val url = uri.getQueryParameter("url")?:return false
            val title = uri.getQueryParameter("title")
            // An invalid url still returns true, so the URI is claimed without opening anything.
            if(url.isValidUrl()){
               // A missing title is passed on as an empty string.
               service(WebService::class.java).openWebPage(context,url,title ?: "")
            }
            true
        }else{
            false
        }
    }

}
