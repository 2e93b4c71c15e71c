/*
 * Subclasses MMWebView to set script-enabled settings and send every non-null resource request
 * through interceptRequest. Touch handling records where and when each gesture starts. A vertical
 * move past the touch slop, or a quick release, fires onKeyboardHide. Horizontal overscroll
 * clamping decides whether the parent may intercept touches, and touchable can swallow events
 * after this tracking has run.
 */
package com.pelneren.moss.business.web.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mm.uniapp.webview.container.MMWebView

import kotlin.jvm.JvmOverloads

/**
 * WebView组件
 */
class BizWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.webViewStyle
) : MMWebView(context, attrs, defStyle) {

    /**
     * Gesture state captured on ACTION_DOWN and cleared on UP or CANCEL.
     */
    private var downX = 0f
    private var downY = 0f
    private var tapPending = false
    private var downTime = 0L
    private var clampedX = false

    /**
     * Lazy, so ViewConfiguration is first read on the first move while a tap is pending.
     */
    private val touchSlop by lazy { computeTouchSlop(context) }
    /**
     * Runs after a vertical drag past the slop or a release within 300 ms, and does nothing by
     * default.
     */
    var onKeyboardHide: () -> Unit = { }

    init {

        settings.apply {
            // 开启JavaScript支持
            javaScriptEnabled = true
            // 支持zoom
            builtInZoomControls = true
            // 打开本地缓存提供JS调用
            domStorageEnabled = true
            allowFileAccess = true
            // 适当放大
            useWideViewPort = true
            loadWithOverviewMode = true
            // 支持通过JS打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 支持多窗口
            setSupportMultipleWindows(true)
            // 禁用缩放
            setSupportZoom(false)
            // This later assignment overrides the earlier true, so built-in zoom controls end up
            // off.
            builtInZoomControls = false
            // debug
            WebView.setWebContentsDebuggingEnabled(false)
            // 禁止通过file域执行跨域脚本
            @Suppress("DEPRECATION")
            allowUniversalAccessFromFileURLs = false
            @Suppress("DEPRECATION")
            allowFileAccessFromFileURLs = false
        }

        webViewClient = object : WebViewClient(){
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Returning null lets WebView load the request itself.
                if (request == null) {
                    return null
                }
                return interceptRequest(request)
            }
        }

    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        this.clampedX = clampedX
        // While the content is not clamped horizontally, the parent is kept from intercepting, so
        // the page keeps the scroll; at an edge the parent may take over.
        requestDisallowInterceptTouchEvent(!clampedX)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                downX = event.rawX
                tapPending = true
                downTime = System.currentTimeMillis()
                requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only vertical distance counts: with a slop of 8, moving rawY from 100 to 109
                // fires the callback. tapPending stays true, so every later move past the slop
                // fires it again.
                if (tapPending && kotlin.math.abs(event.rawY - downY) > touchSlop) {
                    requestDisallowInterceptTouchEvent(true)
                    onKeyboardHide()
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // CANCEL counts as well, and a release within 300 ms fires even after a drag.
                if(tapPending && (System.currentTimeMillis() - downTime) < 300) {
                    onKeyboardHide()
                }
                downX = 0f
                downY = 0f
                downTime = 0L
                tapPending = false
                requestDisallowInterceptTouchEvent(false)
            }
        }
        // When touchable is false, the tracking above still runs, but the event is consumed
        // without reaching WebView.
        if(!touchable) return true
        return super.onTouchEvent(event)
    }

    var touchable = true

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    companion object Defaults {
        const val TAG = "BizWebView"

        private fun computeTouchSlop(context: Context) = ViewConfiguration.get(context).scaledTouchSlop

        private val defaultHeaders: Map<String, String> = emptyMap()

        fun getDefaultHeaders() = defaultHeaders

    }

}
