package image

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Loads the list images of a page with the page's lifecycle, and lays its list out as a grid
 * whose loads pause while the list scrolls.
 */
class ImageAdapter(private val fragment: Fragment) {

    fun attach(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (fragment.context == null) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(fragment).resumeRequests()
                } else {
                    Glide.with(fragment).pauseRequests()
                }
            }
        })
    }

    fun load(view: ImageView, url: String) {
        if (fragment.context == null) return
        Glide.with(fragment).load(url).centerCrop().into(view)
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
