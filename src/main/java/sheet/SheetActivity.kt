package sheet

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * The full-screen image sheet of [SheetPresenter]: a pager of the images under the caller's
 * overlay view. Finishes at once when its request is gone (e.g. after process death).
 */
class SheetActivity : AppCompatActivity() {
    private var requestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = intent.getIntExtra(EXTRA_REQUEST_ID, 0)
        val request = SheetPresenter.request(requestId) ?: run {
            finish()
            return
        }
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val pager = ViewPager2(this).apply {
            adapter = ImagePagerAdapter(request.images)
            setCurrentItem(request.startIndex.coerceIn(0, (request.images.size - 1).coerceAtLeast(0)), false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                private var current = currentItem

                override fun onPageSelected(position: Int) {
                    if (position != current) {
                        request.options.onIndexChanged(current, position)
                        current = position
                    }
                }
            })
        }
        root.addView(pager, FrameLayout.LayoutParams(MATCH, MATCH))
        val overlay = FrameLayout(this).apply {
            val padding = request.options.padding
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
            addView(
                request.viewFactory(this@SheetActivity),
                FrameLayout.LayoutParams(MATCH, MATCH, request.options.gravity ?: Gravity.NO_GRAVITY)
            )
        }
        root.addView(overlay, FrameLayout.LayoutParams(MATCH, MATCH))
        setContentView(root)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            SheetPresenter.release(requestId)
        }
    }

    private class ImagePagerAdapter(private val images: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            Glide.with(view).load(images[position]).into(view)
        }

        override fun getItemCount(): Int = images.size
    }

    companion object {
        const val EXTRA_REQUEST_ID = "sheet_request_id"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
