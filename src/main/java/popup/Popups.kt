package popup

import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.popup.PopupStyle
import com.pelneren.moss.common.ui.dialog.CommonDialog

/** Popup styles by their server type: 1 info, 2 warning, 3 promotion, anything else default. */
object PopupStyles {
    fun fromType(type: Int?): PopupStyle = when (type) {
        1 -> PopupStyle.INFO
        2 -> PopupStyle.WARNING
        3 -> PopupStyle.PROMOTION
        else -> PopupStyle.DEFAULT
    }

    fun fromType(type: String?): PopupStyle = fromType(type?.trim()?.toIntOrNull())
}

/** Shows popups (main-safe; nothing shows once [FragmentManager] has saved its state). */
object DialogShower {
    fun show(fm: FragmentManager, dialog: CommonDialog) = dialog.showSafely(fm)
}
