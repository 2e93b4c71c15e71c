/*
 * Shows a full-screen dialog that saves the media of one or more feed items to the gallery, either
 * as watermarked URLs or as watermark-free URLs. open() puts the arguments into the fragment
 * bundle, and the view-model factory reads them back out of that bundle. The binding is given this
 * dialog as host and the DownloadViewModel, which holds both URL lists and the watermark hint
 * text. Each download path first refetches its URL list through DetailRepo when that list is empty
 * or holds only empty strings. It then hands the list to ShareApi, shows a toast, posts a report
 * event and dismisses the dialog.
 */
package app.videodownload

import account.AccountManager
import activitystack.ActivityHolder
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.report.ReportSettings
import base.ViewModelBase
import bundleargs.getParcelableArgs
import bundleargs.putParcelableArgs
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.business.detail.impl.DetailResourceIds
import com.pelneren.moss.business.share.api.ShareApi
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.ui.dialog.info.InfoDialogs
import com.pelneren.moss.common.util.CommonResourceIds
import com.pelneren.moss.common.util.dismissSafety
import com.pelneren.moss.common.util.formatResString
import com.pelneren.moss.common.util.getResColor
import com.pelneren.moss.common.util.getResString
import com.pelneren.moss.common.util.logTag
import com.pelneren.moss.common.util.resolveColor
import com.pelneren.moss.common.util.showToast
import databinding.VideoDownloadDialogBinding
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost
import dispatchers.ioDispatcher
import dispatchers.mainDispatcher
import equity.EquityService
import feedstate.DownloadRepository
import feedstate.DownloadStateSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import media.MediaType
import report.ReportEvent
import report.toResultType
import app.detail.repo.DetailRepo
import router.ShareHelper
import claymore.kit.ClassInstanceSequences
import tracking.findEventPage

/**
 * DownloadDialogHost members are forwarded to a fresh DialogDelegate created for each dialog
 * instance.
 */
class DetailVideoDownloadDialog : BaseDialogFragment(), DownloadDialogHost by DialogDelegate() {
    override val layoutRes: Int = DetailResourceIds.layout.detail_video_download_dialog
    override val isDismissible: Boolean = true
    override val isFullScreen: Boolean = true

    /**
     * Yields null when the base binding is missing or is not a VideoDownloadDialogBinding, so
     * callers must null-check it.
     */
    override val binding: VideoDownloadDialogBinding?
        get() = super.binding as? VideoDownloadDialogBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Without LinkMovementMethod, ClickableSpans in this text view would not react to
            // taps; highlightColor sets the background shown while a link is pressed.
            it.tvWatermarkHint.movementMethod = LinkMovementMethod.getInstance()
            it.tvWatermarkHint.highlightColor = resolveColor(CommonResourceIds.color.text_highlight)
        }
        attachListener()
    }

    /**
     * The layout gets this dialog as host and the view model, and the view lifecycle owner lets
     * its LiveData bindings update.
     */
    override fun createBinding(view: View) = VideoDownloadDialogBinding.bind(view).apply {
        host = this@DetailVideoDownloadDialog
        viewModel = this@DetailVideoDownloadDialog.viewModel
        lifecycleOwner = this@DetailVideoDownloadDialog.viewLifecycleOwner
    }

    /**
     * Arguments must have been stored by open(); otherwise requireArguments() or the !! throws
     * when the view model is first accessed.
     */
    override val viewModel: DownloadViewModel by viewModels(factoryProducer = {
        DownloadViewModel.ViewModelFactory(requireArguments().getParcelableArgs<VideoMoreDialogArgs>()!!)
    })

    /**
     * 点击下载按钮
     */
    fun startDownload() = if (viewModel.downloadCount.value == 0) {
        // A downloadCount of 0 takes the watermarked path; any other value, such as the 1 set in
        // onDownloadConfirmed, takes the watermark-free path.
        startDownloadWithWatermark()
    } else {
        startDownloadWithoutWatermark()
    }

    /**
     * Setting the count back to 0 sends the next startDownload call down the watermarked path
     * again.
     */
    fun resetDownloadState() {
        viewModel.downloadCount.value = 0
    }

    /**
     * 点击确认无水印
     */
    fun onDownloadConfirmed() {
        // watermark_type 0 is reported before any of the three branches runs, so it is posted even
        // when only the equity page opens.
        reportDownloadConfirmEvent(false)
        // hasEquity is true when the remaining equity count is 0, and in that case only the equity
        // page opens. The page name of the parent fragment is used for the event, or an empty
        // string when there is none.
        if (viewModel.hasEquity.value == true) {
            ClassInstanceSequences.get(EquityService::class.java).openEquityPage(
                requireContext(),
                EventModel(
                    parentFragment?.let { findEventPage(it)?.eventName() }
                        ?: ""
                )
            )
        } else if (!DetailRepo.hasAgreeDownloadWithWatermarkDialog) {
            // The first-time notice is shown only until
            // DetailRepo.hasAgreeDownloadWithWatermarkDialog is set in its confirm callback.
            val watermarkRemovalRules =
                ClassInstanceSequences.get(ReportSettings::class.java).settings.watermarkRemovalRules
            val message = SpannableString(
                watermarkRemovalRules.text
            )

            val highlightText = watermarkRemovalRules.keyword.toString()
            // For text "abc key def" and keyword "key", the start index is 4 and the span covers
            // [4, 7). When the keyword is absent, indexOf returns -1 and no span is added.
            val highlightStart = message.indexOf(highlightText)

            highlightStart.takeIf {
                it > -1
            }?.let {
                val highlightColor = DetailResourceIds.color.watermark_keyword_highlight.getResColor()
                message.setSpan(
                    ForegroundColorSpan(highlightColor),
                    it, it + highlightText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Confirming sets the agreement flag, then starts the watermark-free download directly
            // instead of setting downloadCount.
            InfoDialogs.show(
                parentFragmentManager,
                DetailResourceIds.string.watermark_dialog_title.getResString(),
                message,
                DetailResourceIds.string.watermark_dialog_confirm.getResString(),
                onConfirm = { dialog ->
                    DetailRepo.hasAgreeDownloadWithWatermarkDialog = true
                    dialog.dismiss()
                    startDownloadWithoutWatermark()
                }
            )
        } else {
            // After the notice has been accepted, this only switches the count, so the next
            // startDownload call goes watermark-free.
            viewModel.downloadCount.value = 1
        }
    }

    /**
     * 确认带水印
     */
    fun startDownloadWithWatermark() {
        reportDownloadConfirmEvent(true)
        // lifecycleScope cancels this coroutine when the fragment is destroyed, which stops the
        // fetch and the gallery save.
        lifecycleScope.launch {
            viewModel.downloadVideosIfNeeded()
            val videoUrls = viewModel.videoUrls
            // Only a list with no entries counts as a failure here; a list of empty strings still
            // goes on to downloadToGallery.
            if (videoUrls.isEmpty()) {
                DetailResourceIds.string.download_failed.showToast()
            } else {
                // await suspends until ShareApi finishes. A non-empty result counts as success and
                // is turned into the result type for the report.
                val result = ClassInstanceSequences.get(ShareApi::class.java).downloadToGallery(
                    this@DetailVideoDownloadDialog,
                    videoUrls
                ).await()
                if (result.isNotEmpty()) {
                    DetailResourceIds.string.download_succeeded.showToast()
                } else {
                    DetailResourceIds.string.download_failed.showToast()
                }
                reportDownloadResultEvent(result.isNotEmpty().toResultType())
                // The dialog is dismissed after both success and failure, but it stays open when
                // the URL list was empty.
                dismissSafety()
            }
        }
    }

    /**
     * 确认无水印
     */
    fun startDownloadWithoutWatermark() {
        lifecycleScope.launch {
            // Uses the no-watermark URL list filled by fetchDownloadUrl, and otherwise follows the
            // same steps as startDownloadWithWatermark.
            viewModel.downloadImagesIfNeeded()
            val imageUrls = viewModel.imageUrls
            if (imageUrls.isEmpty()) {
                DetailResourceIds.string.download_failed.showToast()
            } else {
                val result = ClassInstanceSequences.get(ShareApi::class.java).downloadToGallery(
                    this@DetailVideoDownloadDialog,
                    imageUrls
                ).await()
                if (result.isNotEmpty()) {
                    DetailResourceIds.string.download_succeeded.showToast()
                } else {
                    DetailResourceIds.string.download_failed.showToast()
                }
                reportDownloadResultEvent(result.isNotEmpty().toResultType())
                Logger.i(this.logTag()) {
                    "下载完成:${result}"
                }
                dismissSafety()
            }
        }
    }

    /**
     * 确认下载埋点
     */
    private fun reportDownloadConfirmEvent(hasWatermark: Boolean) {
        // Selection mode switches the event name only; the watermark_type value is 1 for
        // watermarked and 0 otherwise.
        val event = if (viewModel.dialogArgs.isSelectionMode)
            "selection_download_confirm_click"
        else "download_confirm_click"
        ReportEvent(
            event, mapOf(
                "watermark_type" to (if (hasWatermark) 1 else 0)
            )
        ).apply {
            // Posts through the parent fragment when there is one, otherwise through the activity.
            // If neither exists, no event is sent.
            if (parentFragment != null) {
                val owner = parentFragment ?: return@apply
                postFromFragment(owner)
            } else {
                val activity = activity ?: return@apply
                postFromActivity(activity)
            }
        }
    }

    /**
     * result_type comes from toResultType on whether the gallery save returned anything.
     */
    private fun reportDownloadResultEvent(result: Int) {
        val event = if (viewModel.dialogArgs.isSelectionMode)
            "selection_download_result"
        else "download_result"
        ReportEvent(
            event, mapOf(
                "result_type" to result
            )
        ).apply {
            if (parentFragment != null) {
                val owner = parentFragment ?: return@apply
                postFromFragment(owner)
            } else {
                val activity = activity ?: return@apply
                postFromActivity(activity)
            }
        }
    }

    /**
     * DownloadRepository and several fields call first() on feedItems, so an empty list would
     * throw; open() returns early to prevent that.
     */
    class DownloadViewModel(val dialogArgs: VideoMoreDialogArgs) : ViewModelBase(),
        DownloadStateSource by DownloadRepository(dialogArgs.feedItems.first()) {

        /** 是否是作者本人 */
        val isOwner: Boolean =
            dialogArgs.feedItems.first().generateAsset()?.userId() == AccountManager.currentUser()?.uid()

        val downloadCount = MutableLiveData(0)

        /**
         * Maps the user's equity LiveData to true exactly when remainingCount() is 0.
         */
        val hasEquity = ClassInstanceSequences.get(EquityService::class.java).userEquity().map {
            it.remainingCount() == 0
        }

        val watermarkHint = if (!isOwner) {
            DetailResourceIds.string.download_watermark_hint.getResString()
        } else {
            DetailResourceIds.string.download_watermark_hint_owner.getResString()
        }
        /**
         * A missing asset or URL becomes an empty string, so the list keeps one entry per feed
         * item.
         */
        var videoUrls: List<String> = dialogArgs.feedItems.map {
            it.generateAsset()?.videoUrls()?.url() ?: ""
        }

        var imageUrls: List<String> = dialogArgs.feedItems.map {
            it.generateAsset()?.videoUrls()?.imageUrl() ?: ""
        }

        val isImageType = dialogArgs.feedItems.first().mediaType() == MediaType.IMAGE

        /**
         * True only when every item either belongs to the current user or the args allow removal.
         * For example, with one item from another user and canRemoveWatermark false, any() matches
         * and the result is false.
         */
        val canRemoveWatermark = !dialogArgs.feedItems.any {
            it.generateAsset()?.userId() != AccountManager.currentUser()?.uid() && !dialogArgs.canRemoveWatermark
        }

        val watermarkText = DetailResourceIds.string.watermark_rules_link.getResString()

        val watermarkRules = ClassInstanceSequences.get(ReportSettings::class.java).settings.watermarkRemovalRules
        val watermarkSpannable =
            SpannableString(
                DetailResourceIds.string.watermark_rules_tip.formatResString(watermarkText)
            ).apply {
                // Makes only the watermarkText part of the formatted tip clickable; when that text
                // is not found, no span is added.
                indexOf(watermarkText).takeIf { it > -1 }?.let { start ->
                    setSpan(
                        object : ClickableSpan() {
                            // Opens the configured rules URL from the top activity, and the !!
                            // throws when no activity is held.
                            override fun onClick(widget: View) {
                                ClassInstanceSequences.get(ShareHelper::class.java).openUrl(
                                    ActivityHolder.topActivity()!!,
                                    watermarkRules.linkUrl
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // linkColor is set before super, because
                                // ClickableSpan.updateDrawState copies linkColor into the paint
                                // color and turns underline on; the next line then turns the
                                // underline off again.
                                ds.linkColor = DetailResourceIds.color.watermark_rules_link.getResColor()
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                            }
                        },
                        start,
                        start + watermarkText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

        class ViewModelFactory(private val args: VideoMoreDialogArgs) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always builds a DownloadViewModel from the stored args.
                return DownloadViewModel(args) as T
            }
        }

        suspend fun downloadVideosIfNeeded() {
            // Fetches only when no usable URL exists. ["", ""] triggers a fetch, while ["", "u"]
            // does not.
            if (videoUrls.isEmpty() || videoUrls.all { it.isEmpty() }) {
                fetchDownloadUrl()
            }
        }

        suspend fun downloadImagesIfNeeded() {
            if (imageUrls.isEmpty() || imageUrls.all { it.isEmpty() }) {
                fetchDownloadUrl()
            }
        }

        private suspend fun fetchDownloadUrl() {
            // The batch request runs on the IO dispatcher and receives one download URL per item,
            // with an empty string where none exists.
            val downloadResult = withContext(ioDispatcher()) {
                DetailRepo.requestBatchDownload(
                    dialogArgs.feedItems.map { it.generateAsset()?.downloadUrl() ?: "" }
                )
            }

            // refresh both url lists from the batch download response on the main thread
            withContext(mainDispatcher()) {
                // Both lists are replaced together. When the response or its data is null, both
                // keep their previous values.
                downloadResult?.data?.let { batch ->
                    videoUrls = batch.watermarkUrls()
                    imageUrls = batch.noWatermarkUrls()
                }
            }
        }
    }

    companion object {
        fun open(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) {
            // An empty item list opens nothing, which protects the first() calls in the view
            // model.
            if (args.feedItems.isEmpty()) {
                return
            }
            val dialog = DetailVideoDownloadDialog()
            val bundle = Bundle()
            bundle.putParcelableArgs(args)
            dialog.arguments = bundle
            // The dialog is shown under the tag "DetailVideoMoreDialog", which is the tag used to
            // look it up in the fragment manager.
            dialog.show(fragmentManager, "DetailVideoMoreDialog")
        }
    }
}
