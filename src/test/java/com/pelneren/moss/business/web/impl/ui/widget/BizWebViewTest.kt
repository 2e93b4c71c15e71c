/*
 * Checks the WebView settings BizWebView applies and the hook it gives its WebViewClient:
 * shouldInterceptRequest returns null until requestInterceptor is set, and then returns whatever
 * the interceptor gives. Touch handling calls onKeyboardHide for drags with a vertical part and
 * for gestures while touchable is false.
 */
package com.pelneren.moss.business.web.impl.ui.widget

import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BizWebViewTest : AppRun() {
    private val web = BizWebView(RuntimeEnvironment.getApplication())

    @Test
    fun settingsAndRequestHook() {
        with(web.settings) {
            assertTrue(javaScriptEnabled && domStorageEnabled && allowFileAccess && useWideViewPort && loadWithOverviewMode)
            assertTrue(javaScriptCanOpenWindowsAutomatically && supportMultipleWindows())
            @Suppress("DEPRECATION")
            assertFalse(supportZoom() || builtInZoomControls || allowUniversalAccessFromFileURLs || allowFileAccessFromFileURLs)
        }
        // A proxy whose every method returns null is enough here, because the hook does not read
        // the request.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        val client = shadowOf(web).webViewClient
        assertNull(client.shouldInterceptRequest(web, request))
        val answer = WebResourceResponse("text/plain", "utf-8", null)
        web.requestInterceptor = { answer }
        assertSame(answer, client.shouldInterceptRequest(web, request))
    }

    @Test
    fun dragAndTapHideKeyboardUntouchableConsumes() {
        var hides = 0
        web.onKeyboardHide = { hides++ }
        // Events are built with down time and event time 0, so only the action and position vary.
        fun touch(action: Int, x: Float, y: Float) = web.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        // A move of 290 pixels purely sideways does not hide the keyboard.
        touch(MotionEvent.ACTION_MOVE, 300f, 10f)
        assertEquals(0, hides)
        // The same 290 pixels downward hides it once.
        touch(MotionEvent.ACTION_MOVE, 300f, 300f)
        assertEquals(1, hides)
        touch(MotionEvent.ACTION_UP, 300f, 300f)
        // After the UP, a further downward move hides it again.
        touch(MotionEvent.ACTION_MOVE, 300f, 600f)
        assertEquals(2, hides)
        web.touchable = false
        // While untouchable, touch events are consumed and the down and cancel together add only
        // one hide.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10f, 10f) && touch(MotionEvent.ACTION_CANCEL, 10f, 10f))
        assertEquals(3, hides)
    }
}
