/*
 * Shows a single-choice list of report reasons, sends the chosen reason off the main thread, and
 * stays open until the backend accepts it.
 */
package report

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.business.setting.api.bean.ReportDialogArgs
import com.pelneren.moss.business.setting.impl.R
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks for the reason of a report and sends it; closes once the backend took it.
 */
class ReportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only dialogs created through show carry these args. Without them requireArguments or the
        // !! throws here.
        val args = requireArguments().getParcelable<ReportDialogArgs>(KEY_ARGS)!!
        val reasons = resources.getStringArray(R.array.report_reasons)
        // Starts at 0, so the first reason is preselected and the index is always valid. The click
        // listener updates it as the user picks.
        var chosen = 0
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.report_title)
            .setSingleChoiceItems(reasons, chosen) { _, which -> chosen = which }
            .setPositiveButton(R.string.report_submit, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The submit button is wired after showing, so a failed submission keeps the dialog open.
        dialog.setOnShowListener {
            // Reads chosen when clicked, so the latest pick is the one sent.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { submit(args, reasons[chosen]) }
        }
        return dialog
    }

    private fun submit(args: ReportDialogArgs, reason: String) {
        lifecycleScope.launch {
            // The network call runs on IO and returns whether the backend took the report.
            val sent = withContext(Dispatchers.IO) { AppConfig.submitReport(args.targetId, args.targetType, reason, "") }
            // If the fragment detached during the call, there is no toast and no dismiss.
            val context = context ?: return@launch
            Toast.makeText(context, if (sent) R.string.report_submitted else R.string.report_failed, Toast.LENGTH_SHORT).show()
            // Allowing state loss keeps the dismiss from throwing when the state was saved while
            // the request ran.
            if (sent) dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "ReportDialog"
        private const val KEY_ARGS = "args"

        fun show(fm: FragmentManager, args: ReportDialogArgs) {
            // Returns without showing when the state is already saved, where show would throw, or
            // when a dialog with this tag exists, so repeated calls open just one.
            if (fm.isStateSaved || fm.findFragmentByTag(TAG) != null) return
            ReportDialog().apply { arguments = bundleOf(KEY_ARGS to args) }.show(fm, TAG)
        }
    }
}
