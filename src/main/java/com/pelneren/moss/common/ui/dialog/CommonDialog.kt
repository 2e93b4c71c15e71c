package com.pelneren.moss.common.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.pelneren.moss.common.popup.PopupInfo
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.R

/**
 * The app's confirm dialog: optional banner ([popupInfo]), title, subtitle, an "included" block,
 * content, hint, a protocol line with an agree box, and confirm/cancel buttons.
 *
 * Every dialog reports one [Action]: CONFIRM or CANCEL from the buttons, CLOSE when it goes
 * away otherwise (back, outside touch, the banner's time running out). [onConfirm] runs on
 * CONFIRM, [onCancel] on CANCEL and CLOSE. Buttons dismiss the dialog unless [dismissOnAction]
 * is false. Subclasses may bring their own layout ([layoutResId]) and binding ([bindView]).
 * Callbacks live in fields, so a dialog recreated by the system reports to nobody.
 */
open class CommonDialog : AppCompatDialogFragment() {

    enum class Action { CONFIRM, CANCEL, CLOSE }

    /** The answers of a "continue?" dialog. */
    enum class ContinueAction { CONFIRM, CANCEL, CLOSE }

    class PositiveButton(val text: String)

    open val layoutResId: Int get() = R.layout.ui_common_dialog

    private var viewBinding: ViewBinding? = null
    open val binding: ViewBinding? get() = viewBinding

    var onAction: ((Action) -> Unit)? = null
    var onConfirm: ((CommonDialog) -> Unit)? = null
    var onCancel: ((CommonDialog) -> Unit)? = null
    var dismissOnAction: Boolean = true
    var popupInfo: PopupInfo? = null

    /** Content with spans (kept as is; the arguments hold a plain copy). */
    var content: CharSequence? = null

    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = arguments?.getBoolean(KEY_CANCELABLE, true) ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setCanceledOnTouchOutside(arguments?.getBoolean(KEY_OUTSIDE, isCancelable) ?: isCancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = bindView(view)
        val duration = popupInfo?.duration ?: 0L
        if (duration > 0) view.postDelayed({ if (isAdded && !reported) dismissWith(Action.CLOSE) }, duration)
    }

    /** Binds the default layout; a subclass with its own layout returns its own binding. */
    open fun bindView(view: View): ViewBinding {
        val args = arguments ?: Bundle()
        fun bindText(id: Int, value: CharSequence?) = view.findViewById<TextView>(id)?.apply {
            text = value
            isVisible = !value.isNullOrEmpty()
        }
        bindText(R.id.ui_dialog_popup, popupInfo?.title)?.setBackgroundColor(popupInfo?.style?.color ?: 0)
        bindText(R.id.ui_dialog_title, args.getString(KEY_TITLE))
        bindText(R.id.ui_dialog_subtitle, args.getString(KEY_SUBTITLE))
        bindText(R.id.ui_dialog_include_title, args.getString(KEY_INCLUDE_TITLE))
        bindText(R.id.ui_dialog_include_desc, args.getString(KEY_INCLUDE_DESC))
        bindText(R.id.ui_dialog_content, content ?: args.getCharSequence(KEY_CONTENT))?.movementMethod = LinkMovementMethod.getInstance()
        bindText(R.id.ui_dialog_hint, args.getString(KEY_HINT))

        val confirm = view.findViewById<TextView>(R.id.ui_dialog_confirm)
        confirm?.text = args.getString(KEY_CONFIRM) ?: getString(R.string.ui_dialog_confirm)
        confirm?.setOnClickListener { dismissWith(Action.CONFIRM) }
        val cancelText = args.getString(KEY_CANCEL) ?: if (args.getBoolean(KEY_SHOW_CANCEL)) getString(R.string.ui_dialog_cancel) else null
        bindText(R.id.ui_dialog_cancel, cancelText)?.setOnClickListener { dismissWith(Action.CANCEL) }

        val protocolUrl = args.getString(KEY_PROTOCOL_URL)
        val protocolText = args.getString(KEY_PROTOCOL_TEXT)
        bindText(R.id.ui_dialog_protocol, protocolText?.let { linkText(it, protocolUrl) })?.movementMethod = LinkMovementMethod.getInstance()
        val check = view.findViewById<CheckBox>(R.id.ui_dialog_protocol_check)
        if (args.getBoolean(KEY_PROTOCOL_CHECK) && check != null) {
            check.isVisible = true
            confirm?.isEnabled = check.isChecked
            check.setOnCheckedChangeListener { _, checked -> confirm?.isEnabled = checked }
        }
        return ViewBinding { view }
    }

    private fun linkText(text: String, url: String?): CharSequence {
        if (url.isNullOrEmpty()) return text
        return SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DialogRouters.openUrl(widget.context, url)
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Reports [action] (once) and, for a button when [dismissOnAction], closes the dialog. */
    fun dismissWith(action: Action) {
        report(action)
        if (action == Action.CLOSE || dismissOnAction) DialogUtil.dismissSafely(this)
    }

    private fun report(action: Action) {
        if (reported) return
        reported = true
        onAction?.invoke(action)
        if (action == Action.CONFIRM) onConfirm?.invoke(this) else onCancel?.invoke(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        report(Action.CLOSE)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    /** Shows this dialog on [fm] (main-safe); nothing happens once [fm] has saved its state. */
    fun showSafely(fm: FragmentManager, tag: String? = null) = DialogUtil.onMain {
        if (!fm.isStateSaved && !fm.isDestroyed) show(fm, tag ?: TAG)
    }

    companion object {
        const val TAG = "CommonDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subTitle"
        private const val KEY_CONTENT = "content"
        private const val KEY_HINT = "hint"
        private const val KEY_CONFIRM = "confirmText"
        private const val KEY_CANCEL = "cancelText"
        private const val KEY_CANCELABLE = "cancelable"
        private const val KEY_OUTSIDE = "canceledOnTouchOutside"
        private const val KEY_INCLUDE_TITLE = "titleInclude"
        private const val KEY_INCLUDE_DESC = "descInclude"
        private const val KEY_PROTOCOL_URL = "protocolLinkUrl"
        private const val KEY_PROTOCOL_TEXT = "protocolPreTxt"
        private const val KEY_PROTOCOL_CHECK = "showProtocolCheck"
        private const val KEY_SHOW_CANCEL = "showCancel"

        fun positiveButton(text: String) = PositiveButton(text)

        /**
         * Builds a dialog (not yet shown). [referer] is shown as a hint under the content;
         * [reporter] gets the one action. No cancel button unless [cancelText] is given.
         */
        fun create(
            title: String?,
            subTitle: String?,
            content: CharSequence?,
            cancelable: Boolean = true,
            referer: String? = null,
            popupInfo: PopupInfo? = null,
            reporter: ((Action) -> Unit)? = null,
            confirmText: String? = null,
            cancelText: String? = null,
        ): CommonDialog = CommonDialog().apply {
            arguments = bundleOf(
                KEY_TITLE to title, KEY_SUBTITLE to subTitle, KEY_CONTENT to content?.toString(), KEY_HINT to referer,
                KEY_CONFIRM to confirmText, KEY_CANCEL to cancelText, KEY_CANCELABLE to cancelable,
            )
            this.content = content
            this.popupInfo = popupInfo
            this.onAction = reporter
        }

        /** A confirm/cancel dialog; [onActionCallback] gets CONFIRM, CANCEL or CLOSE. */
        fun show(
            fm: FragmentManager,
            title: String,
            content: String,
            confirmText: String,
            cancelText: String,
            cancelable: Boolean,
            canceledOnTouchOutside: Boolean,
            onActionCallback: (ContinueAction) -> Unit,
        ): CommonDialog = create(title, null, content, cancelable, confirmText = confirmText, cancelText = cancelText).apply {
            requireArguments().putBoolean(KEY_OUTSIDE, canceledOnTouchOutside)
            onAction = { onActionCallback(ContinueAction.valueOf(it.name)) }
            showSafely(fm)
        }

        /** A one-button notice; [onPositiveClick] runs when the button is tapped. */
        fun show(
            fm: FragmentManager,
            title: String,
            content: String,
            button: PositiveButton,
            onPositiveClick: () -> Unit,
        ): CommonDialog = create(title, null, content, confirmText = button.text).apply {
            onConfirm = { onPositiveClick() }
            showSafely(fm)
        }

        /**
         * The guide dialog of a create mode: title, subtitle, what is included, and a protocol
         * line opening [protocolLinkUrl]; with [showProtocolCheck] confirm is enabled only once the
         * agree box is ticked.
         */
        fun showS2iGuideDialog(
            fragmentManager: FragmentManager,
            title: String,
            subTitle: String,
            titleInclude: String,
            descInclude: String,
            cancelable: Boolean,
            canceledOnTouchOutside: Boolean,
            protocolLinkUrl: String,
            protocolPreTxt: String,
            showProtocolCheck: Boolean,
            actionCallBack: (Action) -> Unit,
        ): CommonDialog = CommonDialog().apply {
            arguments = bundleOf(
                KEY_TITLE to title, KEY_SUBTITLE to subTitle, KEY_INCLUDE_TITLE to titleInclude,
                KEY_INCLUDE_DESC to descInclude, KEY_CANCELABLE to cancelable, KEY_OUTSIDE to canceledOnTouchOutside,
                KEY_PROTOCOL_URL to protocolLinkUrl, KEY_PROTOCOL_TEXT to protocolPreTxt,
                KEY_PROTOCOL_CHECK to showProtocolCheck, KEY_SHOW_CANCEL to true,
            )
            onAction = actionCallBack
            showSafely(fragmentManager)
        }
    }
}
