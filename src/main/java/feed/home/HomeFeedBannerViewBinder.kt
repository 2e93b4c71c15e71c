/*
 * Binds home-feed banner items to ImageViews that fill their parent in a list adapter. The binder
 * builds each holder's view. The holder loads or clears the banner image on bind and forwards taps
 * on the currently bound item to the onClick callback given to the binder.
 */
package feed.home

import adapter.ItemBinder
import adapter.ItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import bean.BannerBean
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.pelneren.moss.common.util.isAppClickable
import com.pelneren.moss.common.util.loadImage
import diffitem.DiffItem
import util.MainHandler

internal class HomeFeedBannerViewBinder(private val onClick: (BannerItem) -> Unit) : ItemBinder<HomeFeedBannerViewBinder.BannerItem, HomeFeedBannerViewBinder.BannerViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerViewHolder {
        return BannerViewHolder(ImageView(parent.context).apply {
           layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }, onClick)
    }

    class BannerViewHolder(view: View, private val onClick: (BannerItem) -> Unit) : ItemViewHolder<BannerItem>(view) {
        init {
            // Taps are throttled app-wide through the shared isAppClickable flag: a tap clears it
            // and the main handler sets it back after 500 ms, so any other tap within that window
            // is ignored.
            itemView.setOnClickListener {
                if (isAppClickable) {
                    isAppClickable = false
                    MainHandler.handler().postDelayed({ isAppClickable = true }, 500)
                    currentItem()?.let(onClick)
                }
            }
        }

        override fun bind(item: BannerItem) {
            super.bind(item)
            onBindItem(item)
            (itemView as? ImageView)?.let { iv ->
                if (item.url.isNotEmpty()) {
                    iv.loadImage(item.url, noPlaceHolder = true, priority = Priority.IMMEDIATE, crossFade = true)
                } else {
                    // A recycled holder drops the previous banner's image.
                    Glide.with(iv).clear(iv)
                }
            }
        }
    }

    class BannerItem(val bannerBean: BannerBean, val clickable: Boolean = false) : DiffItem {
        val url = bannerBean.imageUrl

        override fun getId(): Long {
            // The id comes from the default identity hash, so two BannerItem objects wrapping the
            // same bean normally get different ids.
            return hashCode().toLong()
        }
    }
}
