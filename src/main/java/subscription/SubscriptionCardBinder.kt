/*
 * Binds subscription cards in a list. Each Item wraps a privilege bean and a product and derives
 * display LiveData from them, which the card layout reads through data binding. ViewHolder hands
 * the item to the binding, gives it the view's lifecycle owner so LiveData changes reach the view,
 * and forwards taps to an OnItemClickListener found by findListener. Most derived values are maps
 * or merges of beanState and productState. The bonus-credit texts, validity and remark are instead
 * taken once from the constructor bean.
 */
package subscription

import adapter.ItemBinder
import adapter.ItemViewHolder
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import com.pelneren.moss.common.util.ViewUtils
import databinding.CardBinding
import diff.DiffItem
import extensions.dpToPx
import extensions.merge
import tier.TierParser
import kotlin.math.roundToInt

class SubscriptionCardBinder : ItemBinder<SubscriptionCardBinder.Item, SubscriptionCardBinder.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: Item)
    }

    companion object {
        private const val TAG = "SubscriptionCardBinder"
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_subscription_card, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : ItemViewHolder<Item>(itemView) {

        private val binding: CardBinding = CardBinding.bind(itemView)

        private var currentItem: Item? = null

        init {
            // Makes this holder visible to the layout so bound expressions can call dispatchClick.
            binding.viewHolder = this
            binding.lifecycleOwner = ViewUtils.findLifecycleOwner(itemView)
        }

        override fun bind(item: Item) {
            super.bind(item)
            this.currentItem = item
            binding.item = item
            // Applies the new item's bindings immediately instead of on the next frame, so a
            // recycled view does not briefly show the previous item.
            binding.executePendingBindings()
        }

        fun dispatchClick() {
            // Uses the item stored by the base class in super.bind. Nothing happens if no item is
            // bound or no listener is found.
            item?.let { findListener(OnItemClickListener::class)?.onItemClick(it) }
        }
    }


    /**
     * As a data class, equality and hashCode use only bean and product, so state such as selected
     * and checked does not affect comparisons.
     */
    data class Item(
        val bean: PrivilegeBean,
        val product: ProductItem,
    ) : DiffItem {

        override val id: Long
            get() = bean.uniqueKey?.hashCode()?.toLong() ?: bean.id ?: 0L

        val validityText: String
            get() = bean.validity ?: ""

        /**
         * Setting beanState or productState refreshes every value mapped from it. Values read
         * straight from the constructor bean do not change.
         */
        val beanState = MutableLiveData(bean)

        val productState = MutableLiveData(product)

        val title = beanState.map { it.title }

        val isTitleBlank = title.map { StringUtils.isBlank(it) }

        val productName = productState.map { it.title }

        val tier = productState.map { prod ->
            try {
                // A tier code that fails to parse yields null, which the subtitle and discount
                // checks treat as having no tier.
                TierParser.parse(prod.tierCode)
            } catch (e: Exception) {
                null
            }
        }

        val subtitle = MediatorLiveData("").merge(beanState, tier) { privilege, tierInfo ->
            if (privilege == null) return@merge ""
            when {
                // Tier levels 1 to 6 take precedence: level 3 gives " / " plus the tier string
                // formatted with 3. Level 0, level 7 and above, or a missing tier falls through to
                // periodType 1, 2 or 4, or to the default string.
                tierInfo != null && tierInfo.level > 0 && tierInfo.level < 7 -> " / " + ResourceUtils.getString(R.string.subscription_period_tier, tierInfo.level)
                else -> when (privilege.periodType) {
                    1L -> " / " + ResourceUtils.getString(R.string.subscription_period_1)
                    2L -> " / " + ResourceUtils.getString(R.string.subscription_period_2)
                    4L -> " / " + ResourceUtils.getString(R.string.subscription_period_4)
                    else -> " / " + ResourceUtils.getString(R.string.subscription_period_default)
                }
            }
        }

        val statusLabel = beanState.map {
            // Only status types 7 and 8 produce a label. Any other type gives an empty label,
            // which keeps enabled true when there is no remark.
            when (it.statusType) {
                7L -> ResourceUtils.getString(R.string.subscription_status_7)
                8L -> ResourceUtils.getString(R.string.subscription_status_8)
                else -> ""
            }
        }

        val bonusCreditsText = run {
            // Fills the template with the credit count, then colors and bolds the first occurrence
            // of that count. For example, "Get %s credits" with 50 gives "Get 50 credits", and the
            // span covers characters 4 to 6.
            val text = String.format(bean.bonusCredits?.creditsTemplate ?: "", bean.bonusCredits?.credits)
            val spannable = SpannableString(text)
            val credits = bean.bonusCredits?.credits.toString()
            val start = spannable.indexOf(credits, 0, false)
            if (start > -1) {
                val colorValue: Int = ResourceUtils.getColor(R.color.highlight)
                spannable.setSpan(
                    ForegroundColorSpan(colorValue), start, start + credits.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + credits.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }

        val bonusCreditsDesc = run {
            // Fills the description template with descHighlight and colors its first match,
            // without bolding it.
            val text = String.format(bean.bonusCredits?.descTemplate ?: "", bean.bonusCredits?.descHighlight)
            val spannable = SpannableString(text)
            val highlight = bean.bonusCredits?.descHighlight
            val start = spannable.indexOf(highlight ?: "", 0, false)
            if (start > -1) {
                val colorValue: Int = ResourceUtils.getColor(R.color.highlight)
                spannable.setSpan(
                    ForegroundColorSpan(colorValue), start, start + (highlight?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        }

        val isStatusLabelBlank = statusLabel.map { StringUtils.isBlank(it) }

        val selected = MutableLiveData(false)

        val discount = productState.map { calcDiscountPercent(it) }

        /**
         * Null unless priceAmount is positive, and a null value makes isOriginalPriceBlank true.
         */
        val originalPrice = productState.map { it.takeIf { p -> p.priceAmount > 0 }?.priceText }

        val price = productState.map { formatPrice(it) }

        val radius = dpToPx(30)

        val remark = MutableLiveData(bean.remark)

        /**
         * The card is enabled only when the remark is blank and the status label is empty.
         */
        val enabled = MediatorLiveData(false).merge(remark, statusLabel) { remarkText, label ->
            StringUtils.isBlank(remarkText) && label.isNullOrEmpty()
        }

        val discountVisible = MediatorLiveData(false).merge(discount, tier) { percent, tierInfo ->
            percent!! > 0 && percent < 100 && (tierInfo?.level ?: 0) >= 7
        }

        val discountLabel = discount.map { formatDiscountLabel(it) }

        val isOriginalPriceBlank = originalPrice.map { isRemarkBlank(it) }

        val checked = MutableLiveData(false)

        companion object {

            private fun formatPrice(product: ProductItem): String {
                val priceString = product.title
                // Returns the product title, falling back to priceText when the title is empty.
                return priceString.ifEmpty { product.priceText }.toString()
            }

            private fun calcDiscountPercent(product: ProductItem): Int {
                // Turns a fractional rate into a whole percent: 0.25 becomes 25 and 0.333 becomes
                // 33, which formatDiscountLabel shows as "-25%" or "-33%".
                return (product.discountRate * 100).roundToInt()
            }

            private fun formatDiscountLabel(pct: Int): String {
                return "-$pct%"
            }

            private fun isRemarkBlank(value: String?): Boolean {
                return StringUtils.isBlank(value)
            }
        }
    }
}
