/*
 * Opens a web page through WebService and checks that it lands in ComposeContainerActivity with
 * its title shown and the URL loaded by the BizWebView found in its view tree. The page's XBridge
 * JavaScript interface takes a JSON string whose "method" picks a handler and whose "params" feeds
 * it: "track" logs a TrackEvent line as "name {params}", and "openUrl" starts an Intent with the
 * URL as data. A back press finishes the page.
 */
package com.pelneren.moss.business.web.impl.ui.compose

import android.view.View
import android.view.ViewGroup
import claymore.kit.service
import com.pelneren.moss.business.web.impl.ui.widget.BizWebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppRun
import web.WebService
import webcompose.XBridge

@RunWith(RobolectricTestRunner::class)
class ComposeContainerActivityTest : AppRun() {

    /**
     * Depth-first search that returns the first BizWebView in the tree, or null.
     */
    private fun webView(v: View): BizWebView? =
        v as? BizWebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun pageOpensInContainerAndBridgeReachesHandlers() {
        val app = RuntimeEnvironment.getApplication()
        service(WebService::class.java).openWebPage(app, "https://example.com/page", "Docs")
        val page = launch(shadowOf(app).nextStartedActivity) as ComposeContainerActivity
        assertTrue(screen(page), "compose \"Docs\"" in screen(page))
        val web = shadowOf(webView(page.window.decorView)!!)
        assertEquals("https://example.com/page", web.lastLoadedUrl)

        val bridge = web.getJavascriptInterface(XBridge.NAME) as XBridge
        bridge.callNative("""{"method":"track","params":{"name":"page_done","params":{"step":2}}}""")
        assertTrue(ShadowLog.getLogsForTag("TrackEvent").any { it.msg == "page_done {step=2}" })
        bridge.callNative("""{"method":"openUrl","params":{"url":"exampleapp://setting"}}""")
        assertEquals("exampleapp://setting", shadowOf(page).nextStartedActivity.dataString)

        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
