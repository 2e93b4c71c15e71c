/*
 * Shows one video template as a fixed-size card in a list, loads its cover image (static or
 * animated) and reports each card's first impression once through the impression manager.
 * onCreateViewHolder inflates the card and builds a ViewHolder, whose onBind sizes the card,
 * pushes the TemplateItem into the data binding and starts a Glide request. ImageLoadListener
 * writes the load outcome into the item's imageLoaded LiveData, which the layout can observe.
 * Clicks go through SingleClickListener, which uses a shared app-wide clickable flag to drop
 * repeat taps before handing the bound item to TemplateItemCallback.
 */
package feed.home

import feedbinding.TemplateItemBinding
import util.HandlerUtils
import util.intDpToPx
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.template.VideoTemplateBean
import com.pelneren.moss.common.util.ViewUtils
import impression.ImpressionItem
import impression.ImpressionItemBinder
import impression.ImpressionItemImpl
import impression.ImpressionManager
import diffitem.DiffItem
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class TemplateItemBinder(
    val imprMgr: ImpressionManager,
    val callback: TemplateItemCallback,
) : ImpressionItemBinder<TemplateItemBinder.TemplateItem, TemplateItemBinder.ViewHolder>(
    impressionMgr = imprMgr
) {
    /**
     * Impression event data comes from the bean, with a missing video or template id sent as an
     * empty string; the remaining impression behaviour is delegated to ImpressionItemImpl except
     * for the consumed-flag overrides below.
     */
    class TemplateItem(val bean: VideoTemplateBean) : DiffItem, ImpressionItem by ImpressionItemImpl(eventName = "sample_card_view", params = mapOf("video_id" to (bean.videoId ?: ""), "template_id" to (bean.templateId ?: ""))) {

        val videoId: String = bean.videoId ?: ""

        val name: String = bean.name ?: ""

        /**
         * The cover image URL. onBind loads it into the cover image.
         */
        val coverUrl: String = bean.coverUrl ?: ""

        /**
         * Reset to false on every bind and then set by ImageLoadListener, so it reflects only the
         * latest request.
         */
        val imageLoaded = MutableLiveData(false)

        /**
         * Width and height are pixel sizes copied into the card's layout params in onBind; left at
         * 0 they give a 0×0 card.
         */
        var width = 0

        var height = 0

        /**
         * Once markImpressed runs this stays true for the item's lifetime, so needImpression
         * reports false and the impression is counted once per item object.
         */
        private var consumed = false

        override fun getId(): Long {
            // TemplateItem does not override hashCode, so the id is tied to this object rather
            // than to the bean's content.
            return hashCode().toLong()
        }

        override fun markImpressed() {
            consumed = true
        }

        override fun needImpression(): Boolean {
            return !consumed
        }
    }

    class ViewHolder(view: View, val callback: TemplateItemCallback) : ImpressionItemBinder.ItemViewHolder<TemplateItem>(
        view = view
    ) {

        val binding = TemplateItemBinding.bind(view)

        init {
            binding.setHolder(this)
            // A lifecycle owner lets LiveData-backed expressions such as imageLoaded refresh the
            // layout automatically.
            binding.lifecycleOwner = ViewUtils.findLifecycleOwner(view)

            binding.root.setOnClickListener(
                SingleClickListener(
                    view = binding.root,
                    holder = this,
                    binding = binding,
                )
            )
        }

        override fun onBind(item: TemplateItem) {
            super.onBind(item)
            // Replaces the layout params on every bind, so a recycled view takes the new item's
            // size, with an 8 dp end margin as spacing between cards.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(item.width, item.height).apply {
                marginEnd = 8.intDpToPx()
            }

            item.imageLoaded.value = false

            binding.setItem(item)

            // Applies the bindings immediately instead of on the next frame, so the views already
            // show this item when the image request starts.
            binding.executePendingBindings()

            val imageView = binding.coverImage
            val url = item.coverUrl
            // An empty cover URL starts no image request and clears the recycled card's cover.
            if (url.isNotEmpty()) {
                // One CenterCrop instance is shared by the static path and the GifDrawable path,
                // so animated covers are cropped the same way.
                val options = CenterCrop()
                Glide.with(imageView)
                    .load(url)
                    .optionalTransform(options)
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(options))
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImageLoadListener(item))
                    .into(imageView)
            } else {
                Glide.with(imageView).clear(imageView)
            }
        }

        class ImageLoadListener(private val item: TemplateItem) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                item.imageLoaded.postValue(false)

                // Returning false lets Glide continue its normal failure handling on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                item.imageLoaded.postValue(true)

                if (resource is GifDrawable) {
                    // Animated covers repeat indefinitely instead of stopping after their encoded
                    // loop count.
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                }

                return false
            }
        }

        class SingleClickListener(
            private val view: View,
            private val holder: ViewHolder,
            private val binding: TemplateItemBinding,
        ) : View.OnClickListener {

            /**
             * A single shared object, so every card posts the same Runnable to re-enable clicks.
             */
            object EnableClickRunnable : Runnable {
                override fun run() {
                    ViewUtils.setAppClickable(true)
                }
            }

            override fun onClick(v: View?) {
                // The flag is app-wide, so a tap on any view that set it blocks this card too
                // until it is cleared.
                if (!ViewUtils.isAppClickable()) {
                    return
                }

                // Ignore further clicks for 500 ms
                ViewUtils.setAppClickable(false)
                HandlerUtils.mainHandler().postDelayed(EnableClickRunnable, 500)

                // item is null if the card has not been bound yet; the click is then swallowed but
                // the 500 ms block still applies.
                binding.item?.let {
                    holder.callback.onItemClick(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The parent supplies layout parameters, and attachToRoot is false because the list
        // attaches the view itself.
        val view = inflater.inflate(R.layout.item_template, parent, false)
        return ViewHolder(view = view, callback = callback)
    }
}
