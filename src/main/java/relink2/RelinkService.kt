package relink2

import android.content.Context
import android.net.Uri
import claymore.kit.ClassInstanceSequences
import logging.Logger
import router.DeepLinkRouter
import util.ActivityStack
import util.ThreadUtil
import web.WebService

/** Opens deferred links and dialog links (bound in META-INF/services/relink2.RelinkService). */
interface RelinkService {
    /** Opens the link [source] brought, from the current page, on the main thread. */
    fun relink(source: RelinkSource)

    /** Web links open in the app's web page; app links go through the deep-link router. */
    fun openUrl(context: Context, url: String)
}

class RelinkServiceImpl : RelinkService {
    override fun relink(source: RelinkSource) {
        Logger.i(TAG) { "relink $source" }
        ThreadUtil.runOnMain { openUrl(ActivityStack.currentContext, source.url) }
    }

    override fun openUrl(context: Context, url: String) {
        when (Uri.parse(url).scheme?.lowercase()) {
            "http", "https" -> ClassInstanceSequences.instance(WebService::class.java).openWebPage(context, url, "")
            else -> ClassInstanceSequences.instance(DeepLinkRouter::class.java).open(context, url)
        }
    }

    private companion object {
        const val TAG = "RelinkService"
    }
}
