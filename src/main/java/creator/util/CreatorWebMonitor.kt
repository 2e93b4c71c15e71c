/*
 * Collects creator-page parameters and sends init-finished and init-timeout analytics events
 * through the BaseWebMonitor helpers, attached to the fragment when one is set.
 */
package creator.util

import analytics.AnalyticsEvent
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import monitor.BaseWebMonitor

class CreatorWebMonitor(fragment: Fragment?) : BaseWebMonitor() {
    override var fragment: Fragment? = fragment
    override val params: MutableMap<String, Any> = mutableMapOf()

    /**
     * Calling this again overwrites the earlier type and scene entries, because the map keys are
     * the same.
     */
    fun putCreateParams(createParam: CreateInitParam) {
        params["type"] = createParam.typeValue.analyticsValue
        params["create_video_scene"] = "1"
    }

    fun reportInitFinished() {
        report {
            AnalyticsEvent(
                name = "rd_web_page_create_init_finished",
                params = withParams(mapOf("duration" to duration()))
            )
        }
    }

    fun reportInitTimeout() {
        report {
            AnalyticsEvent(
                name = "rd_web_page_create_init_timeout",
                params = withParams(mapOf("duration" to duration()))
            )
        }
    }

    private fun report(eventFactory: () -> AnalyticsEvent) {
        // The mutable fragment is read once, so the null check and the send use the same value.
        val fragment = fragment
        val event = eventFactory()
        if (fragment != null) {
            event.send(fragment)
        } else {
            event.send()
        }
    }
}
