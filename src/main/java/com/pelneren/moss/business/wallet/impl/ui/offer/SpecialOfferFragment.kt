/*
 * A dialog that lists promoted plans and sends a tap to the subscribe page. show writes the items
 * and source into the activity-scoped ViewModel before adding the fragment. The fragment reads
 * that same instance through activityViewModels, so the list is never passed as arguments and
 * survives the dialog being recreated. Each new items value replaces the adapter's whole list.
 * OfferBinder draws each row and reports taps to onOfferClick, which opens the subscribe page and
 * then dismisses.
 */
package com.pelneren.moss.business.wallet.impl.ui.offer

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.wallet.WalletService
import claymore.kit.ClassInstanceSequences
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.model.event.EventModel
import model.PromotionData
import walletbinding.WalletSpecialOfferFragmentBinding
import walletbinding.WalletSpecialOfferSubItemBinding

/**
 * The special offer: the promoted plans with their offer price. Tapping one opens the subscribe
 * page on that plan's product type.
 */
class SpecialOfferFragment : DialogFragment() {

    /** The offers to show, kept by the activity. */
    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Starts empty, so the list shows nothing until show sets items.
         */
        val items = MutableLiveData<List<SubItem>>(emptyList())
        /**
         * Becomes part of the event name, e.g. "home" gives "special_offer_home".
         */
        var source = ""

        /** A promoted plan: the promotion ([priceInfo]) and the product it discounts. */
        class SubItem(val priceInfo: PromotionData.Promotion, val productItem: ProductItem)
    }

    /**
     * Scoped to the host activity: the same instance that show fills through
     * ViewModelProvider(activity).
     */
    private val viewModel: ViewModel by activityViewModels()

    /**
     * One adapter per fragment instance, with SubItem rows drawn by OfferBinder.
     */
    private val adapter = MultiTypeAdapter().apply { register(ViewModel.SubItem::class.java, OfferBinder(this@SpecialOfferFragment::onOfferClick)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wallet_special_offer_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WalletSpecialOfferFragmentBinding.bind(view)
        binding.offerList.adapter = adapter
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
        // Bound to viewLifecycleOwner so the observer ends with the view. Each list fully replaces
        // the adapter's items.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    private fun onOfferClick(item: ViewModel.SubItem) {
        // After detach there is no context, so a late tap does nothing.
        val context = context ?: return
        // The product type is the SKU's first, then the promotion's privilege type, else -1, which
        // SubscribeParam treats as unset. For example, a SKU type of null with a privilege type of
        // 2 gives 2.
        val type = item.productItem.sku.productType ?: item.priceInfo.privilege?.productType ?: -1
        ClassInstanceSequences.instance(WalletService::class.java)
            .openSubscribePage(context, SubscribeParam(productType = type, event = EventModel("special_offer_${viewModel.source}")))
        // dismissAllowingStateLoss does not throw when the activity has already saved its state.
        dismissAllowingStateLoss()
    }

    private class OfferBinder(val onClick: (ViewModel.SubItem) -> Unit) : ItemViewBinder<ViewModel.SubItem, OfferBinder.Holder>() {
        class Holder(val binding: WalletSpecialOfferSubItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            Holder(WalletSpecialOfferSubItemBinding.bind(inflater.inflate(R.layout.wallet_special_offer_sub_item, parent, false)))

        override fun onBindViewHolder(holder: Holder, item: ViewModel.SubItem) {
            /**
             * The promotion's title and price are used when present, falling back to the
             * product's. The original price is always the product's price.
             */
            holder.binding.nameTv.text = item.priceInfo.title ?: item.productItem.title
            holder.binding.priceTv.text = item.priceInfo.promotionPriceText ?: item.productItem.priceText
            holder.binding.originalPriceTv.text = item.productItem.priceText
            /**
             * The strike-through flag is ORed in, so other paint flags stay set and repeated binds
             * change nothing.
             */
            holder.binding.originalPriceTv.paintFlags = holder.binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        private const val TAG = "SpecialOfferFragment"

        /** Shows [items] over [activity]; one offer dialog at a time. */
        fun show(activity: FragmentActivity, items: List<ViewModel.SubItem>, source: String) {
            // Fills the same ViewModel the fragment observes, so a dialog that is already open
            // shows the new items.
            ViewModelProvider(activity)[ViewModel::class.java].apply {
                this.items.value = items
                this.source = source
            }
            val fm = activity.supportFragmentManager
            // Skipped when a dialog with TAG already exists (its items are still updated) or when
            // the state is saved, since show would throw then.
            if (fm.findFragmentByTag(TAG) == null && !fm.isStateSaved) SpecialOfferFragment().show(fm, TAG)
        }
    }
}
