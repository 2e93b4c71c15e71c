package com.pelneren.moss.business.router.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelneren.moss.business.router.impl.route.RouteActivity
import router.DeepLinkRouter
import util.ActivityStack

/**
 * Starts [RouteActivity] with the link, so a link opened in the app is routed exactly like one
 * that arrives from outside.
 */
class DeepLinkRouterImpl : DeepLinkRouter {
    override fun open(context: Context?, url: String) {
        val from = context ?: ActivityStack.currentContext
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(from, RouteActivity::class.java)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }
}
