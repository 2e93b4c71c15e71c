package com.pelneren.moss.common.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.util.R

/**
 * The app's loading indicator: a spinner with an optional text. A transparent one neither dims
 * the screen nor draws a card. Show and hide it on the main thread.
 */
class LoadingDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ui_loading_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = arguments?.getString(KEY_TEXT).orEmpty()
        view.findViewById<TextView>(R.id.ui_loading_text).apply {
            this.text = text
            isVisible = text.isNotEmpty()
        }
        if (arguments?.getBoolean(KEY_TRANSPARENT) == true) view.background = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (arguments?.getBoolean(KEY_TRANSPARENT) == true) setDimAmount(0f)
        }
    }

    /** Removes this indicator, also when its show is still pending. */
    @Suppress("DEPRECATION")
    fun hide() {
        if (fragmentManager != null) runCatching { dismissAllowingStateLoss() }
    }

    companion object {
        const val TAG = "ui_loading_dialog"
        private const val KEY_TEXT = "text"
        private const val KEY_TRANSPARENT = "transparent"

        /** Shows an indicator on [fm]; null when [fm] can no longer take fragments. */
        fun show(fm: FragmentManager, text: String = "", cancelable: Boolean = false, transparent: Boolean = false): LoadingDialog? {
            if (fm.isStateSaved || fm.isDestroyed) return null
            return LoadingDialog().apply {
                arguments = bundleOf(KEY_TEXT to text, KEY_TRANSPARENT to transparent)
                isCancelable = cancelable
                show(fm, TAG)
            }
        }
    }
}
