/*
 * Shows a confirmation dialog for deleting the signed-in account. Both buttons log a
 * delete_account_confirm_click event with clk_type 1 for confirm and 2 for cancel. Confirm shows a
 * loading state, calls AccountManager.deleteAccount and reacts to its callback, while cancel just
 * dismisses.
 */
package setting.dialog

import androidx.viewbinding.ViewBinding
import android.view.View
import com.pelneren.moss.business.setting.impl.R
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import account.AccountManager
import settingbinding.DeleteAccountDialogBinding
import track.TrackEvent

class DeleteAccountDialog : BaseDialogFragment() {

    override fun getTheme(): Int {
        return R.style.DeleteAccountDialogTheme
    }

    //region override fun
    override val binding: DeleteAccountDialogBinding?
        get() = super.binding as? DeleteAccountDialogBinding

    override val layoutId: Int
        get() = this.layoutRes

    /**
     * Fixed at false, so a tap outside the dialog never closes it.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return this.cancelableOnTouchOutside
    }

    override fun initBinding(view: View): ViewBinding {
        return DeleteAccountDialogBinding.bind(view).apply {
            // The binding receives the dialog itself so the layout can call onCancelClicked and
            // onConfirmClicked.
            setPage(this@DeleteAccountDialog)
            lifecycleOwner = viewLifecycleOwner
            dialog?.window?.setNavigationBarColor(
                ResourceUtils.getColor(this@DeleteAccountDialog, R.color.navigation_bar)
            )
        }
    }
    //endregion

    //region click handlers
    fun onCancelClicked() {
        TrackEvent(
            eventName = "delete_account_confirm_click",
        ).put("clk_type", "2").send(this)
        DialogUtil.dismiss(this)
    }

    fun onConfirmClicked() {
        TrackEvent(
            eventName = "delete_account_confirm_click",
        ).put("clk_type", "1").send(this)

        showLoading()

        AccountManager.deleteAccount { success, error ->
            if (success) {
                ResourceUtils.showToast(R.string.delete_account_success)
                DialogUtil.close(this)
            } else {
                ResourceUtils.showToast(R.string.delete_account_failed)
            }
            hideLoading()
        }
    }
    //endregion

    override val layoutRes: Int = R.layout.dialog_delete_account

    private var cancelableOnTouchOutside: Boolean = false
}
