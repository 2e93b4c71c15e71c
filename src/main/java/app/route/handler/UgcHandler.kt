/*
 * Handles creation deep links: a host containing "create" or "agent" is turned into a
 * CreatorParam. The link then goes through openCreator, which shows loading on the route activity,
 * checks sign-in and then finishes that activity. Both entry points first need a FragmentActivity,
 * from the context or from the currently tracked activity.
 */
package app.route.handler

import access.checkAccess
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import claymore.kit.service
import creation.CreateType
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.toFragmentActivity
import creator.plugin.CreatorPlugin
import lifecycle.ActivityTracker

class UgcHandler:UriHandler{
    override fun handleUri(context: Context, uri: Uri):Boolean{
        val host = uri.host
        // "create" is checked first, so a host containing both words goes to handleCreateUri.
        return if(host?.contains("create")==true){
            // 创作相关
            handleCreateUri(context,uri)
        }else if(uri.host?.contains("agent") == true) {
            handleAgentUri(context,uri)
        }else{
            false
        }
    }
    fun handleAgentUri(context: Context, uri: Uri):Boolean{
        // This falls back to the tracked current activity when the context is not a
        // FragmentActivity, and returns false if neither is available.
        val activity =context.toFragmentActivity() ?: (ActivityTracker.currentActivity()as? FragmentActivity?:return false)
        val page = uri.getQueryParameter("page")?:return false
        // The comparison ignores case, so "Template" also matches; any other page value returns
        // false.
        if(page.equals("template",true)){
            // An agent template link without templateID is declined.
            val templateId = uri.getQueryParameter("templateID")?:return false
            val activityTag = uri.getQueryParameter("activityTag")
            openCreator(activity, CreatorParam(CreateType.AGENT_TEMPLATE, templateID = templateId, extra=Extra(activityTag = activityTag)), null)
            return true
        }
        return false
    }

    fun handleCreateUri(context: Context, uri: Uri):Boolean{
        val activity =context.toFragmentActivity() ?: (ActivityTracker.currentActivity()as? FragmentActivity?:return false)
        val page = uri.getQueryParameter("page")
        // An unknown or missing page gives no CreateType, so the URI is declined.
        val type =CreateType.fromPage(page)?:return false
        val activityTag = uri.getQueryParameter("activityTag")
        val modelId = uri.getQueryParameter("modelId")
        openCreator(activity,CreatorParam(type, extra = Extra(activityTag = activityTag, modelSelected = modelId)),null)
        return true
    }

    /**
     * The context must be a RouteActivity, since it is cast for showLoading and finish.
     */
    fun openCreator(context: Context,param: CreatorParam,model: EventModel?){
        (context as RouteActivity).showLoading()
        // The route page is closed whether or not the creator was opened
        context.checkAccess{signedIn->
            if(signedIn){
                // The creator is started only for a signed-in user.
                service(CreatorPlugin::class.java).startCreator(context,param,model)
            }
            context.finish()
        }

    }
}
