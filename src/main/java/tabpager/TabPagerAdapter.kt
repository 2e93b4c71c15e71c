package tabpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import diffitem.DiffItem

/**
 * A pager of one fragment per item of [data]. Items that are [DiffItem]s keep their page when the
 * list is replaced, and a page whose item is gone is dropped (ids follow the items, not positions).
 */
abstract class TabPagerAdapter<T>(fragment: Fragment, open var data: List<T>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long = (data[position] as? DiffItem)?.getId() ?: position.toLong()

    override fun containsItem(itemId: Long): Boolean = data.indices.any { getItemId(it) == itemId }
}
