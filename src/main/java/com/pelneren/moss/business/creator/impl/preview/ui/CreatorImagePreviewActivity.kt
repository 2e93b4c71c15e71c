/*
 * Pages horizontally through images passed in the intent, with a one-based counter and a select
 * button. start packs the position, images and SelectImageParam into extras. onCreate closes at
 * once when there are no images and clamps the start position into range. selectCurrent sends a
 * tracking event, posts an ImageChangedEvent for the page on screen through the default EventBus,
 * and finishes.
 */
package com.pelneren.moss.business.creator.impl.preview.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.ui.activity.BaseActivity
import imageevent.ImageChangedEvent
import org.greenrobot.eventbus.EventBus
import track.TrackEvent

/**
 * Full-screen preview of the create flow's images, opened at one position. "Use this image"
 * hands the shown image to the open create page (ImageChangedEvent) and closes the preview.
 */
class CreatorImagePreviewActivity : BaseActivity() {

    companion object {
        const val KEY_POSITION = "_key_preview_position"
        const val KEY_IMAGES = "_key_preview_images"
        const val KEY_PARAM = "_key_preview_param"

        /**
         * The list is copied into an ArrayList because the extra needs one. A context that is not
         * an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context, position: Int, dataSet: List<Image>, param: SelectImageParam) {
            val intent = Intent(context, CreatorImagePreviewActivity::class.java)
                .putExtra(KEY_POSITION, position)
                .putParcelableArrayListExtra(KEY_IMAGES, ArrayList(dataSet))
                .putExtra(KEY_PARAM, param)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra gives an empty list, which onCreate treats as nothing to preview.
     */
    val images: List<Image> by lazy { intent.getParcelableArrayListExtra<Image>(KEY_IMAGES).orEmpty() }

    /**
     * Null when the extra is absent; the tracked function name is then empty.
     */
    private val param: SelectImageParam? by lazy { intent.getParcelableExtra(KEY_PARAM) }

    /**
     * Assigned in onCreate only after the empty check, so it stays uninitialized when the activity
     * finishes early.
     */
    lateinit var pager: ViewPager2
        private set

    private lateinit var indexText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before any view is built also keeps coerceIn below away from an empty range.
        // With no images lastIndex is -1, and coerceIn(0, -1) throws.
        if (images.isEmpty()) {
            finish()
            return
        }
        pager = ViewPager2(this).apply { adapter = ImagePagerAdapter(images) }
        indexText = TextView(this).apply { setTextColor(Color.WHITE) }
        val select = Button(this).apply {
            text = getString(R.string.creator_preview_select)
            setOnClickListener { selectCurrent() }
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(pager, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(indexText, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
            addView(select, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based. For example, position 0 of 3 images formats with 1 and
                // 3.
                indexText.text = getString(R.string.creator_preview_index, position + 1, images.size)
            }
        })
        // Clamped so a bad position still opens on a real page. Position 7 with 3 images opens
        // index 2, and -1 opens index 0.
        val start = intent.getIntExtra(KEY_POSITION, 0).coerceIn(0, images.lastIndex)
        // No smooth scroll, so the pager opens directly on that page.
        pager.setCurrentItem(start, false)
        // The counter is also set directly, because asking for the page the pager already shows,
        // position 0, reports no page change.
        indexText.text = getString(R.string.creator_preview_index, start + 1, images.size)
    }

    /** Hands the shown image to the create page and closes. */
    fun selectCurrent() {
        // Returns without tracking or posting if the current item is outside the list.
        val image = images.getOrNull(pager.currentItem) ?: return
        TrackEvent(
            "select_image_click",
            mapOf("function" to (param?.createType?.reportName() ?: ""), "image_url" to image.imageUrl)
        ).send()
        // The preview finishes whether or not anything is subscribed to ImageChangedEvent.
        EventBus.getDefault().post(ImageChangedEvent(image))
        finish()
    }

    /**
     * Each page is a plain ImageView that fills the pager. The holder keeps no state; binding
     * reads the URL straight from the list.
     */
    private class ImagePagerAdapter(private val images: List<Image>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            // Glide tied to the view cancels and replaces an earlier load when the holder is
            // rebound to another position.
            Glide.with(view).load(images[position].imageUrl).into(view)
        }

        override fun getItemCount(): Int = images.size
    }
}

/**
 * Short names for the layout parameter sizes used by the activity and its adapter.
 */
private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
