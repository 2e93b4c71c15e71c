package com.pelneren.moss.app

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.report.ReportSettings
import claymore.kit.service
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.common.ui.activity.BaseActivity
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost
import feed.home.HomeFeedFragment
import home.homeAction
import homeaction.HomeActionHandler
import kotlinx.coroutines.launch

/**
 * The main page: the home feed in a plain container, and the login host of what it opens. A
 * [HomeAction] sent through the home router reaches the home feed when the page resumes.
 */
class MainActivity : BaseActivity(), DownloadDialogHost by DialogDelegate() {

    private var pendingAction: HomeAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.main_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, HomeFeedFragment.newInstance(), TAG_HOME)
                .commit()
            // Device registration, the update check, the version intro and the special alert start
            // once per launch.
            with(service(ReportSettings::class.java)) {
                registerDevice()
                checkUpdate(this@MainActivity, null)
                // The intro (or reward) dialog and the alert read the remote config, so they wait
                // for the config.
                lifecycleScope.launch {
                    awaitConfigLoaded()
                    showIntroDialog(supportFragmentManager)
                    checkSpecialAlert(supportFragmentManager)
                }
            }
        }
        pendingAction = intent.homeAction()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.homeAction()?.let { pendingAction = it }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        val action = pendingAction ?: return
        pendingAction = null
        (supportFragmentManager.findFragmentByTag(TAG_HOME) as? HomeActionHandler)?.handleHomeAction(action)
    }

    companion object {
        private const val TAG_HOME = "home_feed"
    }
}
