/*
 * Native hooks for the create page: one pushes a picked image into the pooled web container
 * through its JS bridge, the other tracks the selected tab.
 */
package creatorimpl

import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.impl.CreatorImpl
import creator.CreatorCallback
import creator.CreatorTabHost
import logging.Logger
import webpool.WebContainerPool
import webview.jsb.JsbMessage

/** Sends images to the create page in use (the pooled "CreatorWebView" container). */
class CreatorCallbackImpl : CreatorCallback {
    override fun updateImage(image: Image) {
        // Looks the container up under CreatorImpl's tag. A missing or closed container only logs,
        // and the image is dropped.
        val container = WebContainerPool.current(CreatorImpl.webViewTag)
        if (container == null || container.isClosed) {
            Logger.i("CreatorCallback") { "no create page for image ${image.url}" }
            return
        }
        container.bridgeManager().send(JsbMessage(METHOD_UPDATE_IMAGE, image))
    }

    companion object {
        /**
         * The bridge method name the page handles to receive the image.
         */
        const val METHOD_UPDATE_IMAGE = "updateImage"
    }
}

class CreatorTabHostImpl : CreatorTabHost {
    override var selectedTab: Int = -1
        private set

    override fun initTabHost() {
        selectedTab = 0
    }
}
