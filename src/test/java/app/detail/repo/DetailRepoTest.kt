/*
 * Checks that DetailRepo's download, video action and detail calls send the expected request to
 * the test Backend and read its answers. It also checks that a transport failure comes back as a
 * local error rather than a thrown exception. sent reads the last request for a route, using its
 * body when present and its query otherwise, so POST bodies appear as JSON and query parameters as
 * a map string.
 */
package app.detail.repo

import backend.*
import com.google.gson.JsonObject
import com.pelneren.moss.common.bean.video.FeedItemBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class DetailRepoTest : AppRun() {
    private fun item(batch: String, video: String? = null) = FeedItemBean(batch, video?.let { FeedItemBean.Asset(videoId = it) })
    private fun sent(path: String) = Backend.last(path)!!.let { it.body ?: it.query }.toString()
    private fun id(v: String) = "{\"videoID\":\"$v\"}"

    @Test
    fun batchDownload() {
        val r = DetailRepo.requestBatchDownload(listOf("vid_2001", "vid_2101"))!!.data!!
        assertEquals("{\"videoIDs\":[\"vid_2001\",\"vid_2101\"]}", sent(DetailRoutes.BATCH_DOWNLOAD))
        assertTrue(r.watermarkUrls()[0].endsWith("/static/video/vid_2001_wm.mp4"))
        // The second video has no watermark-free URL, which is reported as an empty string.
        assertEquals("", r.noWatermarkUrls()[1])
        // An empty id list is rejected with 400.
        assertEquals(400, DetailRepo.requestBatchDownload(emptyList())!!.error!!.code)
    }

    @Test
    fun videoActions() {
        assertTrue(DetailRepo.cancelVideo("vid_2101")!!.isSuccess)
        assertEquals(id("vid_2101"), sent(DetailRoutes.CANCEL))
        assertTrue(DetailRepo.retryVideo("vid_2101")!!.isSuccess)
        assertEquals(id("vid_2101"), sent(DetailRoutes.RETRY))
        assertTrue(DetailRepo.postVideo("vid_2001")!!.isSuccess)
        assertEquals(id("vid_2001"), sent(DetailRoutes.POST_VIDEO))
        assertTrue(DetailRepo.deleteVideo("vid_2001")!!.isSuccess)
        assertEquals(id("vid_2001"), sent(DetailRoutes.DELETE))
        val file = JsonObject().apply { addProperty("url", "a.png") }
        assertTrue(DetailRepo.appealVideo("vid_2201", "blurry", "too dark", listOf(file))!!.isSuccess)
        assertEquals("{\"videoID\":\"vid_2201\",\"reason\":\"blurry\",\"feedbackDetail\":\"too dark\",\"fileList\":[{\"url\":\"a.png\"}]}", sent(DetailRoutes.APPEAL))
    }

    @Test
    fun details() {
        assertEquals("vid_2002", runBlocking { DetailRepo.fetchVideoDetailById("vid_2002", "mine") }.data!!.items!![0].asset!!.videoId)
        // Both the scene and the id go into the query.
        assertEquals("{scene=mine, id=vid_2002}", sent(DetailRoutes.DETAIL))
        // Outside "featured" the asset's video id is asked for (the batch id when it has none).
        assertEquals("vid_2001", DetailRepo.fetchVideoDetail(item("batch_20", "vid_2001"), "mine")!!.data!!.id)
        assertEquals("{id=vid_2001}", sent(DetailRoutes.DETAIL))
        // A null scene sends no scene parameter, and the batch's detail holds two items.
        assertEquals(2, DetailRepo.fetchVideoDetail(item("batch_20"), null)!!.data!!.items!!.size)
        assertEquals("{id=batch_20}", sent(DetailRoutes.DETAIL))
        assertEquals("featured", DetailRepo.fetchVideoDetail(item("batch_20", "vid_2001"), "featured")!!.data!!.scene)
        // For featured the batch id is sent with the scene, even though the asset has a video id.
        assertEquals("{scene=featured, id=batch_20}", sent(DetailRoutes.DETAIL))
        assertEquals(1, DetailRepo.fetchBatchCursorDetail(item("batch_20"), true)!!.data!!.items!!.size)
        assertEquals("{batchID=batch_20, isBookmarked=true}", sent(DetailRoutes.BATCH_CURSOR_DETAIL))
    }

    @Test
    fun exceptionBecomesLocalFailure() {
        // Points the server at an address where every call fails with an IOException; setProperty
        // returns the previous value, which the finally block restores so later tests reach the
        // test Backend again.
        val url = System.setProperty("moss.server.url", "http://127.0.0.1:1")
        try {
            // Each call, including the suspend detail call run under runBlocking, must return a
            // result with code -9528 that carries the IOException.
            listOf(
                DetailRepo.requestBatchDownload(listOf("v")), DetailRepo.cancelVideo("v"), DetailRepo.deleteVideo("v"),
                runBlocking { DetailRepo.fetchVideoDetailById("v", "s") }, DetailRepo.fetchVideoDetail(item("b"), null),
                DetailRepo.postVideo("v"), DetailRepo.fetchBatchCursorDetail(item("b"), false), DetailRepo.retryVideo("v"),
                DetailRepo.appealVideo("v", "r", "d", emptyList()),
            ).forEach { assertTrue(it!!.error!!.code == -9528 && it.exception is java.io.IOException) }
        } finally {
            System.setProperty("moss.server.url", url)
        }
    }
}
