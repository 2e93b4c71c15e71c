/*
 * Builds the report form in code from the ReportArgs in the intent, and closes at once when they
 * are missing. Submitting takes the checked reason, disables the button, and sends the report on
 * the IO dispatcher within lifecycleScope. The result decides between closing the page and
 * enabling the button for another try.
 */
package com.pelneren.moss.business.setting.impl.ui.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.business.setting.api.bean.ReportArgs
import com.pelneren.moss.business.setting.impl.R
import com.pelneren.moss.common.ui.activity.BaseActivity
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The report page: a reason, an optional description, and submit; closes once the backend took it.
 */
class ReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // return finish() both finishes and leaves onCreate, since finish returns Unit.
        val args = intent.getParcelableExtra<ReportArgs>(KEY_ARGS) ?: return finish()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val reasons = resources.getStringArray(R.array.report_reasons)
        val reasonGroup = RadioGroup(this).apply {
            // Radio ids are index + 1, so they start above 0, and RadioGroup reports -1 when
            // nothing is checked. Id 1 is the first reason.
            reasons.forEachIndexed { index, reason ->
                addView(RadioButton(context).apply { id = index + 1; text = reason })
            }
            // Starts with the first reason checked, so submitting without a choice sends that
            // reason.
            check(1)
        }
        val description = EditText(this).apply { setHint(R.string.report_hint) }
        val submit = Button(this).apply { setText(R.string.report_submit) }
        submit.setOnClickListener {
            // Maps the id back to an index, and coerceIn keeps it in range. With no selection the
            // id -1 gives -2, which is clamped to 0, the first reason.
            val reason = reasons[(reasonGroup.checkedRadioButtonId - 1).coerceIn(reasons.indices)]
            // Disabled before the launch, so a second tap cannot send the report again while this
            // one is in flight.
            submit.isEnabled = false
            lifecycleScope.launch {
                // Only the submission runs on the IO dispatcher; the toast and the button update
                // run back on the main thread, where lifecycleScope runs.
                val sent = withContext(Dispatchers.IO) {
                    AppConfig.submitReport(args.targetId, args.targetType, reason, description.text.toString())
                }
                Toast.makeText(this@ReportActivity, if (sent) R.string.report_submitted else R.string.report_failed, Toast.LENGTH_SHORT).show()
                // On failure the page stays open with the description kept and the button enabled
                // again for a retry.
                if (sent) finish() else submit.isEnabled = true
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.report_title); setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f) })
            addView(reasonGroup)
            addView(description)
            addView(submit)
        })
    }

    companion object {
        private const val KEY_ARGS = "report_args"

        /**
         * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the page.
         */
        fun start(context: Context, args: ReportArgs) {
            val intent = Intent(context, ReportActivity::class.java).putExtra(KEY_ARGS, args)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
