package subscription

import binder.ItemBinder
import binder.ItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelneren.moss.business.wallet.impl.WalletConstants
import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.util.ResourceUtils
import databinding.PrivilegeItemBinding
import diff.DiffItem

class PrivilegeAdapter(private val fragment: SubscriptionFragment) : ItemBinder<PrivilegeAdapter.PrivilegeItem, PrivilegeAdapter.PrivilegeViewHolder>() {
    class PrivilegeItem(val bean: PrivilegeBean, val productItem: ProductItem) : DiffItem {
        companion object {
            /**
             * Only statusType() values 8 and 7 get a badge; any other value gives an empty label.
             */
            internal fun badgeLabelFor(bean: PrivilegeBean): String = when (bean.statusType()) {
                8L -> ResourceUtils.getString(WalletConstants.PrivilegeStrings.BADGE_TYPE_8)
                7L -> ResourceUtils.getString(WalletConstants.PrivilegeStrings.BADGE_TYPE_7)
                else -> ""
            }
        }

        private val privilegeState = MutableLiveData(bean)
        /**
         * The label is recomputed whenever privilegeState emits.
         */
        val badgeText = privilegeState.map { badgeLabelFor(it) }
        val selected = MutableLiveData(false)
        val productName = productItem.title()
        /**
         * The suffix is fixed at construction. periodType() 2 and 1 pick their own period text, and
         * anything else uses the default, e.g. " / " plus that string.
         */
        val priceSuffix = run {
            when (bean.periodType()) {
                2L -> " / ${ResourceUtils.getString(WalletConstants.PrivilegeStrings.PERIOD_SUFFIX_TYPE_2)}"
                1L -> " / ${ResourceUtils.getString(WalletConstants.PrivilegeStrings.PERIOD_SUFFIX_TYPE_1)}"
                else -> " / ${ResourceUtils.getString(WalletConstants.PrivilegeStrings.PERIOD_SUFFIX_DEFAULT)}"
            }
        }

        /**
         * Falls back to hashCode when id() is null. PrivilegeItem is not a data class, so that hash
         * is per instance and a rebuilt item gets a new id.
         */
        override val id: Long
            get() = bean.id() ?: hashCode().toLong()
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): PrivilegeViewHolder {
        return PrivilegeViewHolder(inflater.inflate(WalletConstants.Layouts.PRIVILEGE_ITEM, parent, false), fragment)
    }

    class PrivilegeViewHolder(view: View, private val fragment: SubscriptionFragment) : ItemViewHolder<PrivilegeItem>(view) {
        private val binding = PrivilegeItemBinding.bind(view)

        init {
            // Ties LiveData such as badgeText and selected to the view lifecycle, so observers
            // stop when the view is destroyed.
            binding.lifecycleOwner = fragment.viewLifecycleOwner
            binding.holder = this
        }

        override fun bind(item: PrivilegeItem) {
            super.bind(item)
            binding.item = item
            // Applies the bindings now rather than on the next frame.
            binding.executePendingBindings()
        }

        fun reset() {
            // Intentionally empty.
        }
    }
}
