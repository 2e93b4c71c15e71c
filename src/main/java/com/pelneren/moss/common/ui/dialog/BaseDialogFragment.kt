package com.pelneren.moss.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelneren.moss.common.util.DialogUtil
import base.bindPageDelegates

/**
 * Base of the app's dialogs: a full-screen dialog when [isFullScreen], else a bottom sheet.
 *
 * The layout is the first non-zero of [layoutId], [layoutRes], [layoutResource] and
 * [layoutResId] (each defaults to the next), so a subclass overrides whichever name it likes; the
 * same holds for the binding factory [createBinding] → [initBinding] → [onCreateViewBinding] →
 * [bindView]. The binding is made in [onViewCreated], then [initView] runs.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    open val layoutId: Int get() = layoutRes
    open val layoutRes: Int get() = layoutResource
    open val layoutResource: Int get() = layoutResId()
    open fun layoutResId(): Int = 0

    private var viewBinding: ViewBinding? = null

    /** The binding made for the current view; null before [onViewCreated] and after the view. */
    open val binding: ViewBinding? get() = viewBinding

    open fun createBinding(view: View): ViewBinding? = initBinding(view)
    open fun initBinding(view: View): ViewBinding? = onCreateViewBinding(view)
    open fun onCreateViewBinding(view: View): ViewBinding? = bindView(view)
    open fun bindView(view: View): ViewBinding? = null

    open val viewModel: ViewModel? get() = null

    /** False keeps back presses from closing the dialog. */
    open val isDismissible: Boolean get() = true
    open val cancelable: Boolean get() = true
    open fun isCancelableOnTouchOutside(): Boolean = true
    open val isFullScreen: Boolean get() = false

    /** Bottom sheets only: whether the sheet may rest collapsed, and whether it opens expanded. */
    open val collapsible: Boolean get() = false
    open fun isExpanded(): Boolean = true
    open val dimBackground: Boolean get() = true

    /** Width the sheet's rows take, for layouts that size their items by it. */
    open val rowWidthPx: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    /** Mime types offered by [pickImages]; one type is asked for as is, several as any file. */
    open val pickMimeTypes: List<String> get() = listOf("image/*")

    private var loading: LoadingDialog? = null
    private var pickCallback: ((List<Uri>) -> Unit)? = null
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val callback = pickCallback
        pickCallback = null
        callback?.invoke(uris ?: emptyList())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindPageDelegates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDismissible && cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = if (isFullScreen) AppCompatDialog(requireContext(), theme) else BottomSheetDialog(requireContext(), theme)
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = layoutId
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = createBinding(view)
        initView(view, savedInstanceState)
    }

    /** Called once the view and its binding exist. */
    open fun initView(view: View, savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        if (isFullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (!dimBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = !collapsible && isExpanded()
            state = if (isExpanded()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onDestroyView() {
        hideLoading()
        viewBinding = null
        super.onDestroyView()
    }

    fun contextOrNull(): Context? = context

    /** Lets the user pick files of [pickMimeTypes]; an empty list when the picker is left. */
    fun pickImages(callback: (List<Uri>) -> Unit) {
        pickCallback = callback
        pickLauncher.launch(pickMimeTypes.singleOrNull() ?: "*/*")
    }

    fun showLoading(text: String = "", cancelable: Boolean = false) = DialogUtil.onMain {
        if (loading == null && isAdded) loading = LoadingDialog.show(childFragmentManager, text, cancelable)
    }

    fun hideLoading() = DialogUtil.onMain {
        loading?.hide()
        loading = null
    }
}
