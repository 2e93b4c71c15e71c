/*
 * Tests the image picker sheet on the create page: it is opened through the bound
 * ImagePickerService, the user picks from the album, the camera or a listed preset, the image is
 * uploaded or detected through the UGC routes, and the picked Image reaches the caller's callback
 * as a Result. The page is launched lazily with an A2I create parameter, and each callback result
 * is appended to the list the assertions read. The last test instead sends selectImage over the
 * page's bridge and checks the JavaScript the page evaluates afterwards.
 */
package creator.image.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.creator.ugc.*
import backend.*
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.app.R
import com.pelneren.moss.business.creator.api.bean.*
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateFragment
import creation.CreateType
import imagepicker.ImagePickerService
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import testing.AppRun
import util.Result

@RunWith(RobolectricTestRunner::class)
class SelectImageFragmentTest : AppRun() {
    private val app = RuntimeEnvironment.getApplication()
    private val page by lazy {
        launch(Intent(app, VideoCreateActivity::class.java).putExtra(VideoCreateActivity.KEY_CREATE_PARAM, CreateInitParam(CreateType.A2I))) as VideoCreateActivity
    }
    private val results = mutableListOf<Result<Image>>()
    /**
     * Null once the sheet has been dismissed.
     */
    private val sheet get() = page.supportFragmentManager.findFragmentByTag(SelectImageFragment.TAG) as SelectImageFragment?

    /** Opens the sheet on the create page as the page does, through the bound image picker. */
    private fun show(type: CreateType) {
        ClassInstanceSequences.instance(ImagePickerService::class.java).selectImage(SelectImageParam(type), page, null) { results += it }
        // The sheet loads its list asynchronously, so this waits until the adapter has items;
        // failures while the sheet is not yet up count as not ready.
        waitFor { runCatching { sheet!!.binding.recyclerView.adapter!!.itemCount > 0 }.getOrDefault(false) }
    }
    private fun click(id: Int, view: View = sheet!!.requireView()) = view.findViewById<View>(id).performClick().also { idle() }
    /**
     * Takes the Intent the sheet started for a result, lets the caller adjust it, answers
     * RESULT_OK and waits for a result or an error toast.
     */
    private fun answer(data: Intent?, before: (Intent) -> Unit = {}) = shadowOf(page).nextStartedActivityForResult.intent.let {
        before(it)
        shadowOf(page).receiveResult(it, Activity.RESULT_OK, data)
        waitFor { results.isNotEmpty() || ShadowToast.shownToastCount() > 0 }
    }
    /**
     * Writes the bytes to a new temp .png file and returns its file URI as the album answer.
     */
    private fun album(bytes: ByteArray) = Intent().setData(Uri.fromFile(File.createTempFile("pick", ".png").apply { writeBytes(bytes) }))
    /**
     * Fails unless exactly one result arrived and it is a success.
     */
    private fun picked() = (results.single() as Result.Success).data

    @Test
    fun albumImageIsUploadedDetectedAndReturned() {
        show(CreateType.A2I)
        assertEquals(3, sheet!!.binding.recyclerView.adapter!!.itemCount)
        click(R.id.upload_button)
        answer(album(testPng(intArrayOf(50, 50, 60, 60, 0x3355AA))))
        // The upload carries the A2I type's sceneId as fileScene, and the uploaded file's id is
        // then sent for subject detection.
        assertEquals("${CreateType.A2I.sceneId}", Backend.last(UgcRoutes.UPLOAD)!!.body!!["fileScene"].asString)
        assertEquals("{\"fileID\":\"file_1\"}", Backend.last(UgcRoutes.SUBJECT_DETECT)!!.body.toString())
        assertEquals(listOf("file_1", "char_file_1_1"), picked().let { listOf(it.id, it.characterId) })
        // A successful pick closes the sheet.
        assertNull(sheet)
    }

    @Test
    fun cameraPhotoIsUploadedAndReturned() {
        show(CreateType.I2V)
        click(R.id.camera_button)
        // The camera writes to the URI in EXTRA_OUTPUT, so a PNG stream is registered there before
        // the result arrives.
        answer(null) { shadowOf(app.contentResolver).registerInputStream(it.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!, testPng().inputStream()) }
        assertTrue(picked().url.endsWith(UgcRoutes.FILE_DIR + "file_1"))
        // I2V does not run subject detection.
        assertNull(Backend.last(UgcRoutes.SUBJECT_DETECT))
    }

    @Test
    fun previewedPresetIsDetectedAndReturned() {
        show(CreateType.A2I)
        // Measuring and laying out the list creates its item views, so the second item can be
        // tapped.
        val list = sheet!!.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        click(R.id.history_preview, list.getChildAt(1))
        val sheetView = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet shows the tapped preset from its address.
        val pager = generateSequence(listOf(sheetView)) { vs -> vs.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<ViewPager2>().single()
        // ViewPager2 keeps its pages in an inner RecyclerView, so the shown page is looked up by
        // the current position.
        val shown = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
        // Glide stores the load request under this tag, and its text includes the model URL that
        // was loaded.
        val model = shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        assertTrue(model, "[model=${System.getProperty("moss.server.url")}${UgcRoutes.SEED_DIR}preset_cat.png," in model)
        click(R.id.btn_select, sheetView)
        waitFor { results.isNotEmpty() }
        assertEquals(listOf("preset_cat", "char_preset_cat_1"), picked().let { listOf(it.imageId, it.characterId) })
    }

    @Test
    fun listedImageTappedOnTheCreatePageReachesIt() {
        for ((type, pick, sent) in listOf(Triple(CreateType.I2V, 0, "i2v_beach.png\""), Triple(CreateType.A2I, 2, "preset_robot.png\""))) {
            // Each pass launches its own create page for one type and tapped list position.
            val create = (launch(Intent(app, VideoCreateActivity::class.java).putExtra(VideoCreateActivity.KEY_CREATE_PARAM, CreateInitParam(type))) as VideoCreateActivity).contentFragment() as VideoCreateFragment
            // The page bridge receives the same JSON call the web page sends to open the sheet.
            create.bridgeManager()!!.receive("{\"method\":\"selectImage\"}")
            val list = { (create.parentFragmentManager.findFragmentByTag(SelectImageFragment.TAG) as SelectImageFragment?)?.binding?.recyclerView }
            waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
            list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(pick).performClick()
            val js = { shadowOf(create.webContainer.webView).lastEvaluatedJavascript.orEmpty() }
            waitFor { "updateImage" in js() }
            assertTrue(js(), "\"url\":\"${System.getProperty("moss.server.url")}${UgcRoutes.SEED_DIR}$sent" in js())
            // A character_id is sent only for A2I.
            assertEquals(type == CreateType.A2I, "\"character_id\":\"char_preset_robot_1\"" in js())
            dropEventBus() // the first page hears no more selectImage events
        }
    }

    @Test
    fun failedUploadReturnsNothingAndDismissCancels() {
        // Opening the sheet a second time, even for another type, keeps a single sheet.
        show(CreateType.I2V)
        show(CreateType.A2I)
        assertEquals(1, page.supportFragmentManager.fragments.count { it is SelectImageFragment })
        click(R.id.upload_button)
        answer(album(ByteArray(0)))
        // Empty file content is refused with a toast and no result.
        assertEquals("empty or invalid file content", ShadowToast.getTextOfLatestToast())
        assertTrue(results.isEmpty())
        sheet!!.dismiss()
        idle()
        // Dismissing the sheet without a pick returns an error result with "user canceled".
        assertEquals(listOf("user canceled"), results.map { it.errorMessageOrNull() })
    }
}
