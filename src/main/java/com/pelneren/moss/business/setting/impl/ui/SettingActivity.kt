/*
 * Builds the settings list in code as a vertical column of text rows inside a ScrollView. Document
 * rows call the matching open method of ReportSettings with their own title. The help rows appear
 * only for non-empty URLs, and the account rows only when AccountManager reports a signed-in user
 * at creation. The alert switch and the settings' alertState follow each other both ways.
 */
package com.pelneren.moss.business.setting.impl.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import account.AccountManager
import app.report.ReportSettings
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.business.setting.impl.R
import com.pelneren.moss.common.ui.activity.BaseActivity
import config.AppConfig
import setting.dialog.DeleteAccountDialog
import util.ActivityStack

/**
 * The settings page: the alert switch, the documents, the configured help pages and, for a
 * signed-in user, account deletion and sign-out.
 */
class SettingActivity : BaseActivity() {

    /**
     * A getter, so each use looks ReportSettings up again through ClassInstanceSequences rather
     * than keeping it.
     */
    private val settings get() = ClassInstanceSequences.get(ReportSettings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Title row in 22sp, with no click handler.
        list.addView(row(getString(R.string.setting_title), 22f))
        list.addView(alertSwitch())
        documentRow(list, R.string.setting_privacy_policy) { c, t -> settings.openPrivacyPolicy(c, t) }
        documentRow(list, R.string.setting_user_agreement) { c, t -> settings.openUserAgreement(c, t) }
        documentRow(list, R.string.setting_payment_agreement) { c, t -> settings.openPaymentAgreement(c, t) }
        documentRow(list, R.string.setting_third_party_info) { c, t -> settings.openThirdPartInfo(c, t) }
        documentRow(list, R.string.setting_personal_info) { c, t -> settings.openPersonalInfo(c, t) }
        // The help pages have no default address, so their rows show only when one is configured.
        val appSetting = settings.appSetting
        if (appSetting.apiUrl.isNotEmpty()) list.addView(row(getString(R.string.apiDocsTitle)) { settings.openApiDocs(this) })
        if (appSetting.tutorialUrl.isNotEmpty()) list.addView(row(getString(R.string.tutorialTitle)) { settings.openTutorial(this) })
        // Checked once when the page is created; signing out elsewhere leaves these rows in place
        // until the page is built again.
        if (AccountManager.isLoggedIn()) {
            list.addView(row(getString(R.string.setting_delete_account)) {
                DeleteAccountDialog().show(supportFragmentManager, "DeleteAccountDialog")
            })
            list.addView(row(getString(R.string.setting_logout)) {
                // Signs out, then closes the page rather than rebuilding it.
                AccountManager.logout()
                finish()
            })
        }
        // Version row in 12sp, with no click handler.
        list.addView(row(getString(R.string.setting_version, AppConfig.VERSION_NAME), 12f))
        setContentView(ScrollView(this).apply { addView(list) })
    }

    private fun documentRow(list: LinearLayout, titleId: Int, open: (Context, String) -> Unit) {
        // The same title string labels the row and is passed to the open function.
        val title = getString(titleId)
        list.addView(row(title) { open(this, title) })
    }

    private fun alertSwitch(): View = SwitchCompat(this).apply {
        text = getString(R.string.setting_alerts)
        setPadding(padding, padding, padding, padding)
        val state = settings.alertState
        // A null state value shows as off.
        isChecked = state.value == true
        // When the observer below sets isChecked from the state, this listener fires with the
        // value the state already holds, and the check stops a write back.
        setOnCheckedChangeListener { _, checked -> if (state.value != checked) state.value = checked }
        // Keeps the switch in step when alertState changes elsewhere; null shows as off.
        state.observe(this@SettingActivity) { isChecked = it == true }
    }

    /**
     * Rows without onClick get no listener, so the title and version rows are not clickable.
     */
    private fun row(text: String, sizeSp: Float = 16f, onClick: (() -> Unit)? = null): View = TextView(this).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setPadding(padding, padding, padding, padding)
        onClick?.let { click -> setOnClickListener { click() } }
    }

    /**
     * 16dp in pixels, with the fraction dropped by toInt. For example, a density of 1.33 gives
     * 21.28, which becomes 21.
     */
    private val padding get() = (16 * resources.displayMetrics.density).toInt()

    companion object {
        // A null context falls back to ActivityStack.currentContext. The flag is added whenever
        // that context is not an Activity.
        fun start(context: Context?) {
            val from = context ?: ActivityStack.currentContext
            val intent = Intent(from, SettingActivity::class.java)
            if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }
}
