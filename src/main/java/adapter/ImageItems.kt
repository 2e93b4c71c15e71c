package adapter

import com.pelneren.moss.business.creator.api.bean.Image
import creation.CreateType
import diff.DiffItem
import history.HistoryAdapter

/**
 * List items of the image selection sheet.
 */
object ImageItems {
    /** A listed image of one create type; shown by the sheet's [HistoryAdapter]. */
    data class Selection(val type: CreateType, override val image: Image) : HistoryAdapter.Item, DiffItem {
        override val id: Long
            get() = (image.imageId ?: image.id).hashCode().toLong()
    }
}
