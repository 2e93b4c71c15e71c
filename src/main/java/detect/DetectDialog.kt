package detect

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.business.creator.impl.image.ui.dialog.DetectEventModel

/**
 * Tips for a photo that subject detection can use, shown when detection finds nothing or when
 * the user asks for them. [onClose] runs once the dialog goes away.
 */
class DetectDialog : DialogFragment() {
    private var onClose: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setCanceledOnTouchOutside(requireArguments().getBoolean(KEY_CANCELABLE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.creator_detect_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.detect_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
        onClose = null
    }

    companion object {
        const val TAG = "DetectDialog"
        private const val KEY_CANCELABLE = "cancelable"
        private const val KEY_MODEL = "event_model"

        /**
         * Shows the dialog (from any thread) unless one is already showing; [cancelable] lets a tap
         * outside close it.
         */
        fun show(fm: FragmentManager, cancelable: Boolean, model: DetectEventModel, onClose: () -> Unit) {
            val action = Runnable {
                if (fm.isStateSaved || fm.isDestroyed || fm.findFragmentByTag(TAG) != null) return@Runnable
                DetectDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean(KEY_CANCELABLE, cancelable)
                        putParcelable(KEY_MODEL, model)
                    }
                    this.onClose = onClose
                }.show(fm, TAG)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) action.run() else Handler(Looper.getMainLooper()).post(action)
        }
    }
}
