/*
 * Opens a template from a routed URI by building a TemplateRequest from its query parameters and
 * the full URI string. It shows the route activity's loading state and then finishes that activity
 * once the template service calls back.
 */
package app.route.handler

import android.content.Context
import android.net.Uri
import claymore.kit.service
import com.pelneren.moss.business.router.impl.route.RouteActivity
import logging.Logger
import template.TemplateRequest
import template.TemplateService

class TemplateCardHandler: UriHandler{
    override fun handleUri(context: Context, uri: Uri):Boolean{
        val host = uri.host
        // Matching uses contains, so any host with "template" in it is handled here, not only an
        // exact match.
        if(host?.contains("template")==true){
            Logger.info("TemplateCardHandler"){
                "handleUri:${uri}"
            }
            val videoId= uri.getQueryParameter("video_id")
            // A value of "a,b" becomes ["a","b"]; if the parameter is absent this is null.
            val insertIds=uri.getQueryParameter("insert_ids")?.split(',')
            // A missing or empty video_id declines the URI before the loading state is shown.
            if(videoId.isNullOrEmpty())return false
            (context as RouteActivity).showLoading()
            service(TemplateService::class.java).openTemplate(TemplateRequest(videoId,insertIds,uri.toString())){
                context.finish()
            }
            return true
        }
        return false
    }
}
