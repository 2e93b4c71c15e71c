/*
 * Shows an AlertDialog whose title, message and button text all come from an Args value in the
 * fragment arguments. show stores it under KEY_ARGS and onCreateDialog reads it back, which also
 * works when the fragment is recreated from its arguments.
 */
package com.pelneren.moss.business.setting.impl.ui.credits

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize

/**
 * Tells a user of the old plans about the credits they are rewarded.
 */
class CreditRewordsDialog : DialogFragment() {

    @Parcelize
    data class Args(val title: String, val description: String, val buttonText: String) : Parcelable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the arguments hold no Args under KEY_ARGS.
        val args = requireArguments().getParcelable<Args>(KEY_ARGS)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setMessage(args.description)
            .setPositiveButton(args.buttonText, null)
            .create()
    }

    companion object {
        const val TAG = "CreditRewordsDialog"
        private const val KEY_ARGS = "args"

        fun show(fm: FragmentManager, args: Args) {
            // Skips when the state is saved, because committing the show would then throw. It also
            // skips when a fragment with TAG is already present, so repeated calls show a single
            // dialog.
            if (fm.isStateSaved || fm.findFragmentByTag(TAG) != null) return
            CreditRewordsDialog().apply { arguments = bundleOf(KEY_ARGS to args) }.show(fm, TAG)
        }
    }
}
