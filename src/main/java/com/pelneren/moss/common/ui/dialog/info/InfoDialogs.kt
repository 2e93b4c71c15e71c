package com.pelneren.moss.common.ui.dialog.info

import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.ui.dialog.CommonDialog

/** One-button information dialogs. */
object InfoDialogs {
    /**
     * Shows [message] (its spans kept, links clickable) under [title]. The button does not close
     * the dialog by itself: [onConfirm] gets the dialog and decides.
     */
    fun show(
        fm: FragmentManager,
        title: String,
        message: CharSequence,
        confirmText: String,
        onConfirm: (dialog: CommonDialog) -> Unit,
    ): CommonDialog = CommonDialog.create(title, null, message, confirmText = confirmText).apply {
        dismissOnAction = false
        this.onConfirm = onConfirm
        showSafely(fm)
    }
}
