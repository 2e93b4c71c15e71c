package feed.home

import databinding.TemplateCateBinding
import com.drakeet.multitype.MultiTypeAdapter
import itembinder.ItemBinder
import itembinder.ItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.setViewHeight
import impression.ImpressionManager
import diffitem.DiffItem
import util.dpToPx

/**
 * Binder for the templateCate item.
 */
class TemplateCateBinder(
    val imprMgr: ImpressionManager,
    val eventParams: Map<String, Any?>,
    val callback: TemplateCallback
): ItemBinder<TemplateCateBinder.TemplateCate, TemplateCateBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.template_cate, parent, false)
        return ViewHolder(itemView, imprMgr, eventParams, callback)
    }

    /**
     * Model for the templateCate item.
     */
    class TemplateCate(
        /** Name of this cate. */
        val templateCateName: String,
        /** Aspect ratio of each image of this cate. */
        val dimensionRatio: String,
        /** Number of columns to display. */
        val columnCount: Float,
        /** Templates of this cate. */
        val templateCateList: List<TemplateItemBinder.TemplateItem> = ArrayList()
    ): DiffItem {
        /**
         * TemplateCate is not a data class, so hashCode is per instance. A rebuilt cate with the
         * same content gets a new id.
         */
        override fun getId(): Long {
            return hashCode().toLong()
        }
    }

    /**
     * View holder for the templateCate item.
     */
    class ViewHolder(v: View, imprMgr: ImpressionManager, val eventParams: Map<String, Any?>, val callback: TemplateCallback) : ItemViewHolder<TemplateCate>(v) {

        private val binding = TemplateCateBinding.bind(v)
        private val adapter = MultiTypeAdapter()

        init {
            // RecyclerView rejects this call once observers are registered. It runs here, before
            // bind attaches the adapter.
            adapter.setHasStableIds(true)
            adapter.register(TemplateItemBinder.TemplateItem::class.java, TemplateItemBinder(imprMgr, callback))
        }

        override fun bind(item: TemplateCate) {
            super.bind(item)
            binding.item = item
            // Screen width minus the gaps between columns and the outer padding, split over the columns.
            val itemWidth = (ResourceUtils.getScreenWidth(itemView.context) - item.columnCount.toInt() * 8.dpToPx() - 16.dpToPx()) / item.columnCount
            // dimensionRatio must be a plain number or "W:H", which becomes H/W. Any other form
            // throws. Example: a 1080px screen, density 3 and columnCount 2 give (1080 - 48 - 48)
            // / 2 = 492. With "3:4", the height is 492 * 4 / 3 = 656.
            val itemHeight = (itemWidth * (item.dimensionRatio.toFloatOrNull() ?: item.dimensionRatio.run {
                val ratio = split(":")
                ratio[1].toFloat() / ratio[0].toFloat()
            })).toInt()

            binding.templateCateRv.setViewHeight(itemHeight)
            binding.templateCateRv.apply {
                adapter = this@ViewHolder.adapter.apply {
                    item.templateCateList.forEach {
                        // Every bind writes the event params and the computed size into the item
                        // objects themselves, before they reach the adapter.
                        it.bean.putAll(eventParams)
                        it.width = itemWidth.toInt()
                        it.height = itemHeight
                    }
                    items = item.templateCateList
                    // The whole list is replaced, so no diff is attempted.
                    notifyDataSetChanged()
                }
            }
            // Applies binding.item now, so this pass lays out the new item and does not wait for
            // the next frame.
            binding.executePendingBindings()
        }
    }
}
