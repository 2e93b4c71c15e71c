/*
 * Starts ComposeContainerActivity, passing the url and title as extras under that activity's own
 * keys.
 */
package com.pelneren.moss.business.web.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelneren.moss.business.web.impl.ui.compose.ComposeContainerActivity
import web.WebService

/**
 * Opens [ComposeContainerActivity] with the URL and title.
 */
class WebServiceImpl : WebService {
    override fun openWebPage(context: Context, url: String, title: String) {
        val intent = Intent(context, ComposeContainerActivity::class.java)
            .putExtra(ComposeContainerActivity.OPEN_URL_KEY, url)
            .putExtra(ComposeContainerActivity.TITLE_KEY, title)
        // A non-activity context has no task to join, so it needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity. An activity context opens the page in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
