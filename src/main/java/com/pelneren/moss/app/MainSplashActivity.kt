/*
 * Splash screen that holds back app launch behind a one-time privacy consent flow, then hands
 * control to MainLauncher and finishes. On each onResume it starts the launch trace and either
 * shows the consent dialog or schedules the launch. The MMKV-backed flag startPrivacyDialog
 * decides whether consent is still needed, and privacyDialogShowing keeps repeated resumes from
 * stacking dialogs. Declining the first dialog shows a reminder after 400 ms. Confirming either
 * dialog clears the flag and schedules the launch, while declining the reminder finishes the
 * activity.
 */
package com.pelneren.moss.app

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.tencent.mmkv.MMKV
import com.pelneren.moss.app.AppDialogs.DialogType
import com.pelneren.moss.common.ui.activity.ActivityConfig
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.DialogUtil
import kv.MmkvProperty
import launcher.MainLauncher
import log.Logger
import service.ServiceProvider
import startup.StartupManager
import trace.TraceManager
import util.ActivityUtil
import util.MainHandler

class MainSplashActivity : BaseActivity() {

    companion object {
        const val TAG = "MainSplash"

        // A fresh install has no stored flag, so the privacy dialog shows until the user agrees.
        private var startPrivacyDialog: Boolean by MmkvProperty(Boolean::class, MMKV.defaultMMKV(), "START_PRIVACY_DIALOG", true)
    }

    override val containerConfig: ActivityConfig = ActivityConfig.create()

    private var privacyDialogShowing: Boolean = false

    override var isRemindShowing: Boolean = false

    override val baseFinishable: Boolean = true

    private val schemeUrl =
        "example://bizH5?bundleName=videoApp&title=%E8%A7%86%E9%A2%91&pageImmersive=2&toolbarBgColor=%23111213&toolbarTintColor=%23FFFFFF&statusBarTextType=light"

    /**
     * A single shared instance, so removeCallbacks in scheduleLaunch can find and drop an earlier
     * post of it.
     */
    private val launchNextPageRunnable = Runnable {
        launchNextPage()
    }

    private fun launchNextPage() {
        try {
            // Ends the trace that onResume starts. If the launcher throws, the exception is only
            // printed and finish is skipped, so the splash stays open.
            TraceManager.end("rd_app_launch")
            ServiceProvider.get(MainLauncher::class.java).launch(launchContext())
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
    }

    /**
     * StartupManager is told the splash is done even when the activity is no longer alive, but the
     * launch is posted only while it is.
     */
    fun scheduleLaunch() {
        Logger.log(TAG) { "launchNextPage" }

        StartupManager.onSplashDone()
        if (ActivityUtil.isAlive(this@MainSplashActivity)) {
            MainHandler.get().run {
                // Dropping any pending post first means two quick calls still produce one launch.
                removeCallbacks(launchNextPageRunnable)
                post(launchNextPageRunnable)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TraceManager.start("rd_app_launch")

        if (!showPrivacyDialogIfNeeded(this@MainSplashActivity)) {
            scheduleLaunch()
        }
    }

    /**
     * Returns true while a dialog is up or was just shown, telling onResume to hold off; returns
     * false only once consent is stored.
     */
    fun showPrivacyDialogIfNeeded(activity: Activity): Boolean {
        // onResume can run again while the dialog is up, and without this guard a second dialog
        // would be stacked.
        if (privacyDialogShowing) {
            return true
        }
        val fm = supportFragmentManager
        val shouldShowPrivacyDialog = startPrivacyDialog
        if (!shouldShowPrivacyDialog) {
            return false
        }
        privacyDialogShowing = true

        // Both dialogs use the fragment manager captured above; the reminder is posted 400 ms
        // after the first dialog is dismissed.
        AppDialogs.show(
            fm,
            DialogType.FIRST,
            onConfirm = { dialog: CommonDialog ->
                scheduleLaunch()
                DialogUtil.dismissSafely(dialog)
                startPrivacyDialog = false
                privacyDialogShowing = false
            },
            onCancel = { dialog: CommonDialog ->
                DialogUtil.dismissSafely(dialog)
                MainHandler.get().postDelayed({
                    // 告知用户去除隐私保护时的提醒弹窗
                    AppDialogs.show(
                        fm,
                        DialogType.REMIND,
                        onConfirm = { remindDialog: CommonDialog ->
                            DialogUtil.dismissSafely(remindDialog)
                            startPrivacyDialog = false
                            privacyDialogShowing = false
                            scheduleLaunch()
                        },
                        onCancel = { _: CommonDialog ->
                            // 用户选择退出应用
                            activity.finish()
                        }
                    )
                }, 400L)
            }
        )
        // True whichever button is pressed later; the launch happens only from the confirm
        // callbacks.
        return true
    }
}
