/*
 * Shows a full-screen, cancelable prompt to upgrade membership. show puts a Param and its event
 * model into the fragment arguments and sets a result callback directly on the instance. Opening
 * reports a view event, and the binding gives the layout a reference to this dialog. The callback
 * gets false from dismissDialog, or true after onUpgradeClick reports a click and opens the
 * membership upgrade page. Both paths close the dialog.
 */
package com.pelneren.moss.business.creator.impl.create.ui.panel.setting.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import claymore.Claymore
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.DialogUtil
import databinding.UpgradeMemberBinding
import event.EventProvider
import event.putEventModelArgument
import eventimpl.EventProviderImpl
import kotlinx.parcelize.Parcelize
import membership.MembershipService
import track.EventTracker

class UpgradeMemberDialog : BaseDialogFragment(), EventProvider<EventModel> by EventProviderImpl() {

    /**
     * Param is parcelized so it can travel in the arguments bundle. Its upgradeType tags both
     * tracked events, and its event, when present, supplies the page name and the model passed to
     * the upgrade page.
     */
    @Parcelize
    data class Param(
        val upgradeType: String,
        val event: EventModel? = null
    ) : Parcelable

    companion object {
        const val TAG = "UpgradeMemberDialog"

        const val KEY_PARAM = "key_param"

        /**
         * The event is written twice, once inside Param under KEY_PARAM and again through
         * putEventModelArgument. The callback is assigned on the instance rather than stored in
         * the bundle.
         */
        fun show(fragmentManager: FragmentManager, param: Param, callback: (Boolean) -> Unit) {
            val dialog = UpgradeMemberDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_PARAM, param)
            bundle.putEventModelArgument(param.event)
            dialog.arguments = bundle
            dialog.callback = callback
            dialog.show(fragmentManager, TAG)
        }
    }

    /**
     * When this is null, dismissal and upgrade results are dropped without error.
     */
    var callback: ((Boolean) -> Unit)? = null

    // Falls back to an empty upgrade type when no argument was passed
    val param: Param by lazy {
        arguments?.getParcelable<Param>(KEY_PARAM) ?: Param("", null)
    }

    fun dismissDialog() {
        // The callback is invoked before the dialog is dismissed.
        callback?.invoke(false)
        DialogUtil.dismissSafely(this)
    }

    fun onUpgradeClick() {
        // With no context, nothing happens: no click is tracked, no page opens, the callback is not
        // called and the dialog stays open.
        contextOrNull()?.let { context ->
            EventTracker("upgrade_popup_click", mapOf("upgrade_type" to param.upgradeType)).report(this)
            // If Param has no event, a new EventModel() is passed instead.
            Claymore.load(MembershipService::class.java).openUpgradePage(
                context,
                param.event ?: EventModel()
            )
            callback?.invoke(true)
            DialogUtil.dismissSafely(this)
        }
    }

    /**
     * Without an event, the page name defaults to "video_create_page".
     */
    override fun getPageName(): String = param.event?.pageName ?: "video_create_page"

    override val layoutId: Int = R.layout.upgrade_member_dialog

    override val isFullScreen = true

    override fun createBinding(view: View): ViewBinding {
        // The binding receives this dialog and the view lifecycle owner, so layout expressions can
        // reach its methods and stay tied to the view's lifetime.
        return UpgradeMemberBinding.bind(view).also {
            it.setDialog(this)
            it.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    override val cancelable = true

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        attachFragment()
        // A view event is reported on each initView call, using the same upgrade_type key as the
        // click event.
        EventTracker("upgrade_popup_view", mapOf("upgrade_type" to param.upgradeType)).report(this)
    }
}
