/*
 * Shows a web page through the WebContainerScreen composable, taking its URL and title from intent
 * extras. onCreate first binds the activity to a DialogDelegate. It then builds a BridgeDispatcher
 * with two handlers and installs it on the screen's bridge through a BridgeMessageHandler. Login
 * requests and dialog and web-container binding all go to that same delegate.
 */
package com.pelneren.moss.business.web.impl.ui.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.fragment.app.Fragment

import bridge.BridgeDispatcher

import bridgehandlers.AppBridgeHandler
import bridgehandlers.DefaultBridgeHandler

import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import com.pelneren.moss.common.ui.dialog.CommonDialog

import host.DialogDelegate
import host.DownloadDialogHost

import tracking.EventProvider

import webcompose.WebContainerScreen

import webconfig.WebPageConfig
import webconfig.WebUrl

import webcontainer.WebContainer

class ComposeContainerActivity : BaseActivity(), DownloadDialogHost, EventProvider<EventModel> {

    companion object {

        const val OPEN_URL_KEY = "openUrl"
        const val TITLE_KEY = "title"

        /**
         * Only OPEN_URL_KEY is set here, so a page started this way gets an empty title.
         */
        fun launch(context: Context, openUrl: String) {
            val intent = Intent(context, ComposeContainerActivity::class.java).apply {
                putExtra(OPEN_URL_KEY, openUrl)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This one value feeds getPageName, the event model and the tracking params, so all three
     * report the same page.
     */
    private val pageName = "compose"
    private val delegate = DialogDelegate()

    /**
     * Calling bindActivity inside with(delegate) picks the delegate's member extension; without it
     * the call would resolve to this override and recurse. Here a plain `delegate` would be the
     * receiver's AppCompatDelegate, so the page's delegate is named through this activity.
     */
    override fun BaseActivity.bindActivity() {
        val activity = this
        with(this@ComposeContainerActivity.delegate) { activity.bindActivity() }
    }

    override fun getPageName(): String = pageName
    override fun getHostContext(): Context = delegate.getHostContext()

    override fun Fragment.bindFragment() {
    }

    override fun getEventModel(): EventModel? {
        return EventModel(pageName)
    }

    override fun getTrackingParams(): Map<String, Any> {
        return mapOf("page" to pageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.bindActivity()
        // The dispatcher and its two handlers are built before setContent, so they are already
        // registered when the screen installs the bridge handler.
        val bridge = BridgeDispatcher().apply {
            addHandler(DefaultBridgeHandler())
            addHandler(AppBridgeHandler())
        }
        setContent {
            // Missing extras become empty strings rather than null, so the config is still built
            // when an intent has no URL.
            val config = WebPageConfig(
                WebUrl(intent.getStringExtra(OPEN_URL_KEY) ?: ""),
                intent.getStringExtra(TITLE_KEY) ?: ""
            )
            // The second lambda routes the screen's bridge messages into the dispatcher, and the
            // third finishes this activity when the screen calls it.
            WebContainerScreen(
                config,
                { xBridge ->
                    xBridge.setHandler(BridgeMessageHandler(bridge))
                },
                {
                    finish()
                }
            )
        }
    }

    /**
     * Returns true unconditionally, whatever state the page is in.
     */
    override fun shouldInterceptBack(): Boolean {
        return true
    }

    override fun requestLogin(
        loginConfig: LoginConfig?,
        requestId: String?,
        action: (isLogin: Boolean) -> Unit
    ) {
        delegate.requestLogin(loginConfig, requestId, action)
    }

    /**
     * This is routed the same way as bindActivity: the delegate's member extension binds the
     * dialog instead of this override calling itself.
     */
    override fun CommonDialog.bindDialogHost() {
        val dialog = this
        with(delegate) { dialog.bindDialogHost() }
    }

    override fun WebContainer.bindWebContainer() {
        val webContainer = this
        with(delegate) { webContainer.bindWebContainer() }
    }
}
