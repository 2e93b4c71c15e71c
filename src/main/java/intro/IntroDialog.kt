/*
 * Builds a one-button alert from the version intro in the report settings. A missing or empty
 * title falls back to a string resource, and missing content becomes an empty message; show()
 * keeps the dialog from being shown twice or after the state is saved.
 */
package intro

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.report.ReportSettings
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.business.setting.impl.R

/**
 * The "what's new" dialog of the version intro in the remote config.
 */
class IntroDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val intro = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.versionIntroBean
        return AlertDialog.Builder(requireContext())
            .setTitle(intro?.title?.ifEmpty { null } ?: getString(R.string.intro_title))
            .setMessage(intro?.content.orEmpty())
            .setPositiveButton(R.string.intro_confirm, null)
            .create()
    }

    companion object {
        const val TAG = "IntroDialog"

        fun show(fm: FragmentManager) {
            // Skips when the state is saved, since a fragment commit then throws, and when a
            // dialog with this tag is already attached, so repeated calls show one dialog.
            if (fm.isStateSaved || fm.findFragmentByTag(TAG) != null) return
            IntroDialog().show(fm, TAG)
        }
    }
}
