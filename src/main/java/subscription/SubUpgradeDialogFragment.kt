/*
 * Shows a dismissible dialog for a subscription upgrade, built from a parcelable parameter object
 * stored in the fragment's arguments. The companion's show sets the arguments and a click
 * callback, then shows the dialog. The lazy texts read those arguments on first access, so the
 * arguments must be in place before the bound view reads them. Confirming runs the callback and
 * then dismisses, while dismissDialog only dismisses.
 */
package subscription

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubUpgradeParams
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import databinding.DialogBinding
import app.wallet.ui.dateFormat
import app.wallet.ui.trimTrailingZeros
import java.util.Locale

class SubUpgradeDialogFragment : BaseDialogFragment() {

    /**
     * A plain field that is not saved in arguments, so a fragment recreated by the system falls
     * back to this empty default.
     */
    var onClick: () -> Unit = {}

    private var expanded = false

    private val upgradeLayoutId: Int = R.layout.dialog_sub_upgrade


    /**
     * Null when arguments are missing or hold no entry under ARG_PARAMS, and the amounts below
     * then fall back to zero.
     */
    val params: SubUpgradeParams? by lazy {
        arguments?.getParcelable<SubUpgradeParams>(ARG_PARAMS)
    }


    val dateText: String by lazy {
        ResourceUtils.getString(R.string.sub_upgrade_date, dateFormat.format(System.currentTimeMillis()))
    }


    val planTitle: String by lazy {
        ResourceUtils.getString(R.string.sub_upgrade_plan) + " " + params?.planName
    }


    val bonusText: String by lazy {
        // Amounts are in hundredths: a bonusAmount of 1250 becomes 12.5, giving "+12.5".
        val bonusPoints = params?.privilege?.bonusAmount?.toFloat() ?: 0f
        "+${(bonusPoints / 100).toString().trimTrailingZeros()}"
    }


    val discountText: String by lazy {
        // Same scaling as bonusText but with a minus sign, so 800 becomes 8.0 before trimming.
        val discountAmount = params?.privilege?.discountAmount?.toFloat() ?: 0f
        "-${(discountAmount / 100).toString().trimTrailingZeros()}"
    }


    val validityText: String by lazy {
        ResourceUtils.getString(R.string.sub_upgrade_validity) + " " + params?.privilege?.validity
    }


    // Currency symbol, integer part and fractional part of the price
    val priceParts: List<String> by lazy {
        val priceInCents = params?.privilege?.price?.toFloat() ?: 0f
        // Locale.ROOT keeps a dot as the separator, which the substring splits depend on: 1999
        // gives "19.99", split into "19" and ".99".
        val formattedPrice = String.format(Locale.ROOT, "%.2f", priceInCents / 100)
        listOf(
            params?.privilege?.currencySymbol ?: "\uFFE5",
            formattedPrice.substringBefore("."),
            "." + formattedPrice.substringAfter(".")
        )
    }

    override fun layoutResId(): Int = upgradeLayoutId

    override val isDismissible = true

    override fun isCancelableOnTouchOutside(): Boolean = true

    override fun isExpanded(): Boolean = expanded

    override fun getTheme(): Int = R.style.P_Wallet_Dialog

    override fun bindView(view: View): ViewBinding {
        // Exposes this fragment to the layout and ties LiveData updates to the view lifecycle. The
        // bar color is set only if the dialog window already exists.
        return DialogBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            fragment = this@SubUpgradeDialogFragment
            dialog?.window?.navigationBarColor =
                ResourceUtils.resolveColor(this@SubUpgradeDialogFragment, R.color.dialog_navigation_bar)
        }
    }

    fun confirm() {
        // The callback runs before dismissal, so it runs while the fragment is still shown.
        onClick.invoke()
        DialogUtil.dismiss(this)
    }

    fun dismissDialog() {
        DialogUtil.dismiss(this)
    }

    companion object {

        const val ARG_PARAMS = "SUB_DIALOG_PARAMS"
        fun show(
            fragmentManager: FragmentManager,
            params: SubUpgradeParams,
            onClick: () -> Unit
        ) {
            SubUpgradeDialogFragment().apply {
                this.onClick = onClick
                arguments = bundleOf(ARG_PARAMS to params)
            }.show(fragmentManager, "SubscribeUpgradeDialogFragment")
        }
    }
}
