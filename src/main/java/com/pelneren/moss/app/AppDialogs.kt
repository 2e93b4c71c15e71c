package com.pelneren.moss.app

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.ResourceUtils

/** The splash page's privacy dialogs. */
object AppDialogs {

    /** FIRST asks for consent; REMIND tells what declining means and offers to leave the app. */
    enum class DialogType(
        @StringRes val title: Int,
        @StringRes val content: Int,
        @StringRes val confirm: Int,
        @StringRes val cancel: Int
    ) {
        FIRST(R.string.privacy_dialog_title, R.string.privacy_dialog_content, R.string.privacy_dialog_agree, R.string.privacy_dialog_disagree),
        REMIND(R.string.privacy_remind_title, R.string.privacy_remind_content, R.string.privacy_remind_agree, R.string.privacy_remind_exit)
    }

    /**
     * Shows the [type] dialog; it cannot be cancelled by back or outside touch. The confirm button
     * calls [onConfirm], the other button [onCancel]; the callbacks close the dialog themselves.
     */
    fun show(
        fm: FragmentManager,
        type: DialogType,
        onConfirm: (CommonDialog) -> Unit,
        onCancel: (CommonDialog) -> Unit
    ): CommonDialog = CommonDialog.create(
        ResourceUtils.getString(type.title),
        null,
        ResourceUtils.getString(type.content),
        cancelable = false,
        confirmText = ResourceUtils.getString(type.confirm),
        cancelText = ResourceUtils.getString(type.cancel)
    ).apply {
        dismissOnAction = false
        this.onConfirm = onConfirm
        this.onCancel = onCancel
        showSafely(fm, "AppDialogs_${type.name}")
    }
}
