package sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

/**
 * Shows images full screen in [SheetActivity], paged, starting at an index, with an overlay view
 * that the caller builds for the sheet's activity.
 */
object SheetPresenter {
    internal class Request(
        val images: List<String>,
        val startIndex: Int,
        val options: PopupOptions,
        val viewFactory: (Activity?) -> View,
    )

    private val requests = mutableMapOf<Int, Request>()
    private var nextId = 0

    fun show(
        context: Context,
        images: List<String>,
        startIndex: Int,
        options: PopupOptions,
        viewFactory: (Activity?) -> View,
    ) {
        val id = synchronized(requests) {
            (++nextId).also { requests[it] = Request(images, startIndex, options, viewFactory) }
        }
        val intent = Intent(context, SheetActivity::class.java).putExtra(SheetActivity.EXTRA_REQUEST_ID, id)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    internal fun request(id: Int): Request? = synchronized(requests) { requests[id] }

    internal fun release(id: Int) {
        synchronized(requests) { requests.remove(id) }
    }
}
