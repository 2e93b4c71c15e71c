package impression

import android.view.View
import diffitem.DiffItem

/**
 * An item binder whose items report their impression through [impressionMgr] when their view is
 * attached (shown). Items that are [DiffItem]s give their stable ids.
 */
abstract class ImpressionItemBinder<T : Any, VH : ImpressionItemBinder.ItemViewHolder<T>>(
    val impressionMgr: ImpressionManager
) : adapter.ItemBinder<T, VH>() {

    override fun getItemId(item: T): Long = (item as? DiffItem)?.getId() ?: super.getItemId(item)

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        (holder.currentItem() as? ImpressionItem)?.let(impressionMgr::onItemShown)
    }

    open class ItemViewHolder<T>(view: View) : adapter.ItemViewHolder<T>(view)
}
