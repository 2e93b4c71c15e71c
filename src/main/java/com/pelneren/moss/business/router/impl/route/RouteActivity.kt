package com.pelneren.moss.business.router.impl.route

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.route.handler.UriHandler
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.common.ui.activity.BaseActivity
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost
import logging.Logger

/**
 * Receives the app's links and offers each to the bound [UriHandler]s in turn. A handler that
 * works asynchronously calls [showLoading] and finishes this page itself; otherwise the page
 * finishes as soon as the link is handed over (or refused). It is the dialog host (sign-in) of
 * the pages its handlers open.
 */
class RouteActivity private constructor(private val delegate: DialogDelegate) : BaseActivity(),
    DownloadDialogHost by delegate {

    constructor() : this(DialogDelegate())

    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.bindHostActivity(this)
        val uri = intent?.data
        val handled = uri != null && route(uri)
        if (!handled) Logger.i(TAG) { "no handler took $uri" }
        if (!handled || !loading) finish()
    }

    private fun route(uri: Uri): Boolean =
        ClassInstanceSequences.instances(UriHandler::class.java).asSequence().any { handler ->
            runCatching { handler.handleUri(this, uri) }
                .onFailure { e -> Logger.error(TAG) { "${handler.javaClass.simpleName} failed on $uri: $e" } }
                .getOrDefault(false)
        }

    /** Shows a progress indicator until the handler finishes this page. */
    fun showLoading() {
        loading = true
        setContentView(FrameLayout(this).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        })
    }

    companion object {
        private const val TAG = "RouteActivity"
    }
}
