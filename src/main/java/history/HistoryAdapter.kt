/*
 * Binds one image entry of a multitype list. The view holder finds the cover and preview views
 * once. Each bind loads the cover through the shared ImageAdapter and sets both click listeners. A
 * tap on the whole item reports onClick and a tap on the preview view reports onPreview.
 */
package history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.impl.R
import image.ImageAdapter

/**
 * Binder of the sheet's image list: a tap on the image picks it, a tap on its preview label
 * opens the full-screen preview.
 */
class HistoryAdapter(
    private val imageAdapter: ImageAdapter,
    private val onClick: (Item) -> Unit,
    private val onPreview: (Item) -> Unit,
) : ItemViewBinder<HistoryAdapter.Item, HistoryAdapter.ViewHolder>() {

    /** An image the list shows. */
    interface Item {
        val image: Image
    }

    /**
     * Both views are looked up once for each holder and reused across binds.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.history_image)
        val preview: View = view.findViewById(R.id.history_preview)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.creator_history_image_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: Item) {
        // ImageAdapter skips the load when its fragment has no context.
        imageAdapter.load(holder.cover, item.image.displayUrl())
        // Listeners are replaced on every bind, so a recycled holder reports its current item.
        holder.itemView.setOnClickListener { onClick(item) }
        holder.preview.setOnClickListener { onPreview(item) }
    }

    /**
     * Falls back in order: previewUrl, then downloadUrl, then url. For example, empty preview and
     * download "d" give "d"; all empty gives "".
     */
    private fun Image.displayUrl(): String = previewUrl.ifEmpty { downloadUrl }.ifEmpty { url }
}
