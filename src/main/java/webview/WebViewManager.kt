package webview

import android.os.Handler
import android.os.Looper
import logging.Logger
import services.LazyService
import util.ActivityStack
import webpool.WebContainerPool
import webservice.WebService

/** Makes web containers ahead of use, so a page opens without waiting for a web view. */
object WebViewManager {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Puts a container for [tag] in the pool on the main thread, unless one is waiting there.
     * [resolver] is called only then.
     */
    fun preload(tag: String, resolver: () -> LazyService) {
        main.post {
            if (WebContainerPool.hasIdle(tag)) return@post
            val service = resolver().get(WebService::class.java) ?: return@post
            WebContainerPool.put(tag, service.createWebContainer(ActivityStack.currentContext.applicationContext))
            Logger.i("WebViewManager") { "preloaded $tag" }
        }
    }
}
