/*
 * A dialog opened through the companion show(), which adds it under a fixed tag. bindView sets
 * throttled click handlers: the close icon dismisses the dialog, and the upgrade text dismisses it
 * and then routes home. It also stretches the window to full width with 40dp side padding. The
 * binding getter casts the base binding, so it is null unless that binding is a
 * SubscribeSuccessDialogBinding.
 */
package subscription

import home.HomeRouter
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import service.CInject
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.business.wallet.impl.WalletConstants
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.setThrottledClickListener
import databinding.SubscribeSuccessDialogBinding
import util.dp

class SubscribeSuccessDialogFragment : CommonDialog() {
    override val layoutResId: Int
        get() = WalletConstants.Layouts.SUBSCRIBE_SUCCESS_DIALOG
    override val binding: SubscribeSuccessDialogBinding?
        get() = super.binding as? SubscribeSuccessDialogBinding

    companion object {
        fun show(fm: FragmentManager) {
            SubscribeSuccessDialogFragment().show(fm, "SubscribeSuccessDialogFragment")
        }
    }

    private fun onCloseClick(view: View) {
        DialogUtil.dismiss(this)
    }

    private fun onUpgradeClick(view: View) {
        DialogUtil.dismiss(this)
        // Dismisses first, then asks the injected HomeRouter to navigate with a "home" action
        // using this dialog's context.
        CInject.getService(HomeRouter::class.java).navigate(context, HomeAction("home"))
    }

    override fun bindView(view: View): ViewBinding {
        val wrapper = SubscribeSuccessDialogBinding.bind(view)
        wrapper.closeIv.setThrottledClickListener(onClick = this::onCloseClick)
        wrapper.upgradeTv.setThrottledClickListener(onClick = this::onUpgradeClick)

        // Runs only when the dialog already has a window; otherwise the padding and full-width
        // layout are skipped.
        dialog?.window?.run {
            decorView.setPadding(40.dp, 0, 40.dp, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return wrapper
    }
}
