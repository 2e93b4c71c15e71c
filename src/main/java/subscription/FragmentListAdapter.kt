package subscription

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of a ViewPager2, one per item of [data]; [factory] makes the page at a position. */
class FragmentListAdapter<T>(
    fragment: Fragment,
    private var data: MutableList<T>,
    private val factory: (Int) -> Fragment,
) : FragmentStateAdapter(fragment) {

    fun setData(list: MutableList<T>) {
        data = list
    }

    override fun getItemCount() = data.size

    override fun createFragment(position: Int) = factory(position)
}
