/*
 * Shows a dialog sheet where the user picks one image from history, the album or the camera, and
 * hands the chosen image back through a callback. Click handlers build a Source and pass it to
 * emitEvent. On an IO coroutine, emitEvent uploads local picks, optionally runs subject detection
 * on them and sends history picks to detection. A non-null Image is recorded in pendingResult,
 * delivered as success on the main thread, and the dialog is dismissed. onDismiss reports a cancel
 * error only while pendingResult is still null, so a finished pick is not followed by a cancel
 * report. The callback lives in a field rather than in the arguments.
 */
package creator.image.ui

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.business.creator.impl.databinding.CreatorSelectImageFragmentBinding
import com.pelneren.moss.business.creator.impl.image.ui.dialog.DetectEventModel
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.FileHelper
import com.pelneren.moss.common.util.ResourceUtils
import util.Result
import core.getImageType
import delegate.EventDelegate
import detect.DetectDialog
import dispatcher.IoDispatchers
import event.EventProvider
import event.putEventModel
import event.withLoading
import history.HistoryAdapter
import image.ImageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogChannel
import log.Logger
import paging.EmptyState
import paging.ErrorState
import paging.resetPage
import scene.CreateType
import tracking.EventLog
import creator.image.select.SelectImageViewModel
import kotlin.math.roundToInt

class SelectImageFragment : BaseDialogFragment(), EventProvider<EventModel> by EventDelegate<EventModel>() {

    /**
     * The two origins of a pick: History carries an already uploaded Image, while Local carries a
     * Uri that still has to be uploaded.
     */
    sealed class Source {
        data class History(val image: Image) : Source()
        data class Local(val uri: Uri) : Source()
    }

    companion object {
        const val TAG = "TAG_SELECT_IMAGE_FRAGMENT"
        const val KEY_SELECT_IMAGE_PARAM = "_key_select_image_param"

        fun isShowing(manager: FragmentManager) = manager.findFragmentByTag(TAG) != null

        fun show(
            fm: FragmentManager,
            param: SelectImageParam,
            eventModel: EventModel?,
            callback: (result: Result<Image>) -> Unit
        ) {
            // The check is keyed on TAG, so a second show while one is attached is only logged,
            // and its callback is never invoked.
            if (isShowing(fm)) {
                Logger.log(LogChannel, tag = TAG, msg = { "SelectImageFragment is already showing" })
                return
            }
            // The param goes into the arguments so selectImageParam can read it back; the event
            // model is added only when one was given.
            val args = bundleOf(KEY_SELECT_IMAGE_PARAM to param).apply {
                eventModel?.let { putEventModel(it) }
            }
            SelectImageFragment().apply {
                arguments = args
                this.callback = callback
            }.show(fm, TAG)
        }
    }

    var callback: ((result: Result<Image>) -> Unit)? = null
    /**
     * Holds the url of the delivered image; any non-null value, even an empty url from a missing
     * upload field, counts as success in onDismiss.
     */
    private var pendingResult: String? = null

    override val collapsible: Boolean = true

    override val dimBackground: Boolean = true

    /**
     * Half the screen width, rounded; for example a 1080 px screen gives 540.
     */
    override val rowWidthPx by lazy {
        (ResourceUtils.getScreenWidth(requireContext()) * 0.5f).roundToInt()
    }

    private val imageAdapter = ImageAdapter(this)

    override val pickMimeTypes: List<String> = listOf("image/*")

    override val layoutResource: Int = R.layout.creator_select_image_fragment

    /**
     * Null when the fragment has no arguments; onViewCreated then dismisses at once and the view
     * model factory falls back to I2V.
     */
    private val selectImageParam by lazy {
        if (arguments == null) null else requireArguments().getParcelable<SelectImageParam>(KEY_SELECT_IMAGE_PARAM)
    }
    private val sceneParam: CreateType? by lazy {
        selectImageParam?.createType
    }
    /**
     * True only for the S2V and A2I scenes, the same two for which getTitle picks the subject
     * title.
     */
    val isSpecialScene: Boolean by lazy {
        sceneParam == CreateType.S2V || sceneParam == CreateType.A2I
    }
    override val viewModel: SelectImageViewModel by viewModels(
        factoryProducer = {
            SelectImageViewModel.ViewModelFactory(selectImageParam ?: SelectImageParam(CreateType.I2V))
        }
    )

    private val fileHelper = FileHelper(this)

    /**
     * The first lambda handles an item tap by logging and emitting it as a History pick; the
     * second opens the preview sheet.
     */
    val historyImageAdapter: HistoryAdapter by lazy {
        HistoryAdapter(
            imageAdapter,
            { item ->
                EventLog(
                    eventName = "history_image_click",
                    params = mutableMapOf<String, Any>(
                        "function" to (sceneParam?.value ?: CreateType.I2V.value),
                        "image_url" to item.image.url
                    )
                ).send(this)
                sendHistoryEvent(item.image)
            },
            { preview ->
                previewImage(preview.image)
            }
        )
    }

    override fun getPageName(): String = eventModel?.getPageName() ?: "video_home_page"

    override val binding: CreatorSelectImageFragmentBinding
        get() = super.binding as CreatorSelectImageFragmentBinding

    fun getTitle(): String {
        return when (sceneParam) {
            CreateType.S2V, CreateType.A2I -> ResourceUtils.getString(R.string.select_subject_image_title)
            else -> ResourceUtils.getString(R.string.select_image_title)
        }
    }

    fun emitEvent(source: Source) {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(context = IoDispatchers.dispatcher()) {
            // Both branches yield Image?; a null from a failed upload or from detection leaves the
            // dialog open and the callback uncalled.
            when (source) {
                is Source.Local -> handleLocalImage(source)
                is Source.History -> detectSubject(image = source.image)
            }?.let { withContext(Dispatchers.Main) { pendingResult = it.url; callback?.invoke(Result.success(it)); DialogUtil.dismissSafely(this@SelectImageFragment) } }
        }
    }

    /**
     * Detection runs only after a successful upload and only when the view model asks for it;
     * otherwise the uploaded image is returned unchanged.
     */
    suspend fun handleLocalImage(source: Source.Local): Image? {
        val image = uploadImage(source.uri)
        return if (image != null && viewModel.needDetectSubject()) {
            detectSubject(image)
        } else {
            image
        }
    }

    private suspend fun uploadImage(uri: Uri): Image? {
        val uploadStart = SystemClock.elapsedRealtime()
        val loadingTxt = ResourceUtils.getString(R.string.uploading_image)
        // A loading overlay is shown while downloadImage runs with the scene id as fileScene.
        val imageRes = withLoading(
            this,
            txt = loadingTxt,
            transparent = false
        ) {
            viewModel.downloadImage(requireContext(), uri, null, 1088, mapOf("fileScene" to sceneParam?.sceneId))
        }
        // The fragment may have gone away while the upload was running
        if (DialogUtil.isAlive(this)) {
            // result_type is 1 on success and 2 on failure; duration is the elapsed milliseconds
            // since uploadStart.
            EventLog(
                eventName = "upload_image_result",
                params = mutableMapOf<String, Any>(
                    "function" to (sceneParam?.value ?: CreateType.I2V.value),
                    "result_type" to if (imageRes.isSuccess) 1 else 2,
                    "error_message" to (imageRes.message ?: ""),
                    "image_url" to (imageRes.data?.url ?: ""),
                    "duration" to (SystemClock.elapsedRealtime() - uploadStart),
                    "image_type" to getImageType(uri),
                )
            ).send(this)

            return if (imageRes.isSuccess) {
                // A success with null data still yields null; a missing id or url becomes an empty
                // string.
                imageRes.data?.let {
                    Image(
                        id = it.id ?: "",
                        url = it.url ?: "",
                        localPath = null,
                    )
                }
            } else {
                // Shows the server message when there is one, otherwise the generic upload failure
                // text.
                imageRes.message?.let { ResourceUtils.showToast(it) } ?: run {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.upload_image_failed))
                }
                null
            }
        }
        // Reached only when the fragment is no longer alive, so nothing is logged or toasted.
        return null
    }

    suspend fun detectSubject(image: Image): Image? {
        val scene = sceneParam ?: CreateType.I2V
        // The scene defaults to I2V, and the view model's open subject flag is passed along with
        // the image.
        return viewModel.detectSubject(BrariTorParam(scene, image, null, viewModel.getIsOpenSubject()))
    }

    fun onClickS2vTips() {
        lifecycleScope.launch(context = IoDispatchers.dispatcher()) {
            showFaceDetectFailDialog()
        }
    }

    suspend fun showFaceDetectFailDialog() {
        // Switches to the main thread because callers such as onClickS2vTips invoke this from an
        // IO coroutine.
        withContext(context = Dispatchers.Main) {
            DetectDialog.show(childFragmentManager, false, DetectEventModel(sceneParam, getPageName())) {
                Logger.log(LogChannel, tag = TAG, msg = { "showFaceDetectFailDialog user close" })
            }
        }
    }

    fun onUploadClick() {
        EventLog(
            eventName = "upload_image_click",
            params = mutableMapOf<String, Any>(
                "function" to (sceneParam?.value ?: CreateType.I2V.value)
            )
        ).send(this)
        // Only the first picked uri is used; an empty list shows the upload failure toast.
        pickImages { uris ->
            Logger.log(LogChannel, tag = TAG, msg = { "onSelectFromAlbum uris:$uris" })
            val firstUri = uris.firstOrNull()
            if (firstUri != null) {
                emitEvent(Source.Local(firstUri))
            } else {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.upload_image_failed))
            }
        }
    }

    fun onTakePhoto() {
        EventLog(
            eventName = "camera_image_click",
            params = mutableMapOf<String, Any>(
                "function" to (sceneParam?.value ?: CreateType.I2V.value)
            )
        ).send(this)
        // lifecycleScope runs on the main thread here; a null uri from the camera is ignored, so
        // nothing is emitted.
        lifecycleScope.launch {
            fileHelper.takePhoto {
                Logger.log(LogChannel, tag = TAG, msg = { "onTakePhoto uris:$it" })
                it?.let { emitEvent(Source.Local(it)) }
            }
        }
    }

    fun previewImage(image: Image) {
        // Skipped while detached; the preview list keeps only history items, as mapNotNull drops
        // every other item type.
        context?.let { context ->
            viewModel.showImageSheet(
                context = context,
                imageList = viewModel.getItems().items.mapNotNull {
                    (it as? HistoryAdapter.Item)?.image
                },
                image = image
            ) { result ->
                Logger.log(LogChannel, tag = TAG, msg = { "previewImage result $result" })
                EventLog(
                    eventName = "select_image_click",
                    params = mutableMapOf<String, Any>(
                        "function" to (sceneParam?.value ?: CreateType.I2V.value),
                        "image_url" to result.url
                    )
                ).send(this)
                // The image chosen in the preview goes through the same History path as a direct
                // tap.
                sendHistoryEvent(image = result)
            }
        }
    }

    private fun sendHistoryEvent(image: Image) {
        emitEvent(Source.History(image))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers the lifecycle observer before the base class creates the view.
        this.addLifecycleObserver()

        EventLog(
            eventName = "create_startup_wnd_view", params = mutableMapOf<String, Any>(
                "function" to (sceneParam?.value ?: CreateType.I2V.value)
            )
        ).send(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.log(LogChannel, tag = TAG, msg = { "onDismiss" })
        // Cancellation is reported only when no success was recorded, as in a dismissal with no
        // pick or after a failed upload.
        if (pendingResult == null) {
            callback?.invoke(Result.error("user canceled"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without params there is nothing to load, so the dialog closes and the rest of the setup
        // is skipped.
        if (selectImageParam == null) {
            DialogUtil.dismissSafely(this)
            return
        }
        viewModel.attachFragment(this)
        // The peak height is 80% of the screen height, truncated; for example 2400 px gives 1920.
        context?.let { context ->
            binding.sheetLayout.setPeakHeight((ResourceUtils.getScreenHeight(context) * 0.8f).toInt())
        }
        val items = viewModel.getItems()
        // The history adapter is registered for the Item type before the list is attached, so
        // those rows can be bound.
        items.register(HistoryAdapter.Item::class.java, historyImageAdapter)
        binding.recyclerView.adapter = items
        // Starts loading the first page; the state observer below reacts to the result.
        viewModel.resetPage(true, false)
        // Content is hidden while the list is empty or failed to load
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.contentLayout.isVisible = state !is EmptyState && state !is ErrorState
        }
    }

    override fun onCreateViewBinding(view: View): ViewBinding {
        // Binds the view and exposes this fragment and the lifecycle owner to the layout's binding
        // expressions; executePendingBindings applies them immediately instead of on the next
        // frame.
        return CreatorSelectImageFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            fragment = this@SelectImageFragment
            imageAdapter.attach(recyclerView)
            executePendingBindings()
        }
    }
}
