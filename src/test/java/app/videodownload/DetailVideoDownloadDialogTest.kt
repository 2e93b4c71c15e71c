/*
 * Drives the download dialog opened from the home feed's child fragment manager under Robolectric.
 * Each test checks what is written to the gallery, which toast appears and which tracking events
 * are logged. Helpers click buttons while idling the main looper, and read results back from the
 * shadow content resolver, the TrackEvent log tag and a stored flag. Three paths are covered: a
 * download with watermark, a redirect to the subscribe page when no equity is left, and a rules
 * dialog that must be agreed before the first download without watermark.
 */
package app.videodownload

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import app.creator.ugc.waitFor
import app.detail.repo.DetailRepo
import backend.*
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.app.*
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.common.bean.video.FeedItemBean
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.tencent.mmkv.MMKV
import equity.EquityService
import feed.home.HomeFeedFragment
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class DetailVideoDownloadDialogTest : AppRun() {
    private val app = RuntimeEnvironment.getApplication()
    private val main by lazy { launch(Intent(app, MainActivity::class.java)) as MainActivity }
    private val home by lazy { main.supportFragmentManager.fragments.filterIsInstance<HomeFeedFragment>().single() }
    private val equity = ClassInstanceSequences.get(EquityService::class.java)

    /** The gallery's storage: MediaStore's new entries (ids 1, 2, ...) take what is written. */
    @Before
    fun gallery() = listOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).forEach { c ->
        (1..3).forEach { shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("$c/$it")) { ByteArrayOutputStream() } }
    }

    /** Opens the dialog from the home feed page, as a feed page does. */
    private fun open(items: List<FeedItemBean>): DetailVideoDownloadDialog? {
        DetailVideoDownloadDialog.open(home.childFragmentManager, VideoMoreDialogArgs(items, canRemoveWatermark = true))
        idle()
        // Returns null when no dialog attached under this tag, as with an empty item list.
        return home.childFragmentManager.findFragmentByTag("DetailVideoMoreDialog") as? DetailVideoDownloadDialog
    }
    private fun click(d: DialogFragment, id: Int) = d.requireView().findViewById<View>(id).performClick().also { idle() }
    /**
     * Waits until the dialog has removed itself, which the tests take as the end of the download.
     */
    private fun download(d: DialogFragment) = click(d, R.id.btn_download).also { waitFor { !d.isAdded } }
    /**
     * Fetches the items for a batch id through the repository; the !! chain fails the test at once
     * if any part of the response is absent.
     */
    private fun batch(id: String) = DetailRepo.fetchBatchCursorDetail(FeedItemBean(id), false)!!.data!!.items!!
    private fun events() = ShadowLog.getLogsForTag("TrackEvent").map { it.msg }
    /**
     * Display names of the inserts into the shadow content resolver, in order, meaning the files
     * saved to the gallery.
     */
    private fun saved() = shadowOf(app.contentResolver).insertStatements.map { it.contentValues.getAsString("_display_name") }
    private fun rules() = home.childFragmentManager.fragments.filterIsInstance<CommonDialog>()
    private fun flag() = MMKV.mmkvWithID("DetailRepo").decodeBool("hasShowDownloadWithWatermarkDialog", false)
    /**
     * Sets the remaining count directly on the equity LiveData, which must be a MutableLiveData
     * for the cast to hold.
     */
    private fun equityLeft(n: Int) = home.run { (equity.userEquity() as MutableLiveData).value = UserEquityData(remaining = n) }

    @Test
    fun downloadWithWatermarkSavesOrFails() {
        assertNull(open(emptyList()))
        // With video urls cleared, the saves come after the batch download call, whose request
        // body names vid_2001.mp4; the saved names carry the _wm suffix.
        download(open(batch("batch_20").map { it.copy(asset = it.asset!!.copy(videoUrls = null)) })!!)
        assertTrue(Backend.last(DetailRoutes.BATCH_DOWNLOAD)!!.body.toString().contains("vid_2001.mp4"))
        assertEquals(listOf("vid_2001_wm.mp4", "vid_2002_wm.mp4"), saved())
        assertEquals(app.getString(R.string.download_succeeded), ShadowToast.getTextOfLatestToast())
        assertTrue(events().containsAll(listOf("download_confirm_click {watermark_type=1}", "download_result {result_type=1}")))
        // A video still generating has no url anywhere: nothing is saved.
        download(open(batch("batch_21"))!!)
        // Still two saves from the first download, because the second batch added none.
        assertEquals(2, saved().size)
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("download_result {result_type=0}", events().last())
    }

    @Test
    fun noEquityLeftOpensTheEquityPage() {
        equityLeft(3)
        equity.refreshEquity()
        // Waits until the refresh has replaced the local count of 3 with 0.
        waitFor { equity.userEquity().value?.remainingCount() == 0 }
        click(open(batch("batch_20"))!!, R.id.option_no_watermark)
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith(".SubscribeActivity"))
        assertTrue(saved().isEmpty())
    }

    @Test
    fun rulesDialogFirstThenDownloadsWithoutWatermark() {
        equityLeft(3)
        DetailRepo.hasAgreeDownloadWithWatermarkDialog = false
        val dialog = open(batch("batch_20"))!!
        click(dialog, R.id.option_no_watermark)
        // The rules text is a Spanned whose single colored span covers exactly the phrase
        // "watermark rules".
        val message = rules().single().requireView().findViewById<TextView>(R.id.ui_dialog_content).text as Spanned
        val span = message.getSpans(0, message.length, ForegroundColorSpan::class.java).single()
        assertEquals("watermark rules", message.substring(message.getSpanStart(span), message.getSpanEnd(span)))
        // The stored flag turns true only after confirm is clicked in the rules dialog.
        assertFalse(flag())
        click(rules().single(), R.id.ui_dialog_confirm)
        waitFor { !dialog.isAdded }
        assertTrue(flag())
        assertEquals(listOf("vid_2001.png", "vid_2002.png"), saved())
        // Once agreed: no rules dialog, and the next download goes without watermark.
        val next = open(batch("batch_20").take(1))!!
        click(next, R.id.option_no_watermark)
        assertTrue(rules().isEmpty())
        download(next)
        assertEquals("vid_2001.png", saved().last())
        // One success comes from the first batch and one from this single-file download.
        assertEquals(2, events().count { it == "download_result {result_type=1}" })
    }
}
