/*
 * Posts the non-blank insert ids to the feed before any access check, so the feed gets them even
 * when the creator never opens. onDone is called at once when no FragmentActivity is current;
 * otherwise it is called from the access callback whether or not the user signed in.
 */
package template

import access.checkAccess
import androidx.fragment.app.FragmentActivity
import claymore.kit.service
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.common.model.event.EventModel
import creation.CreateType
import creator.plugin.CreatorPlugin
import feedevent.RefreshFeedEvent
import org.greenrobot.eventbus.EventBus
import util.ActivityStack

/**
 * Opens the creator on the template of the request's video for a signed-in user, and hands the
 * insert ids to the home feed.
 */
class TemplateServiceImpl : TemplateService {
    override fun openTemplate(request: TemplateRequest, onDone: () -> Unit) {
        // Blank ids are dropped, and an empty result posts no event.
        request.insertIds?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {
            EventBus.getDefault().post(RefreshFeedEvent(it))
        }
        val activity = ActivityStack.currentActivity() as? FragmentActivity ?: return onDone()
        activity.checkAccess { signedIn ->
            if (signedIn) {
                service(CreatorPlugin::class.java).startCreator(
                    activity,
                    CreatorParam(CreateType.AGENT_TEMPLATE, templateID = request.videoId),
                    EventModel(PAGE_NAME)
                )
            }
            onDone()
        }
    }

    companion object {
        private const val PAGE_NAME = "template_link"
    }
}
