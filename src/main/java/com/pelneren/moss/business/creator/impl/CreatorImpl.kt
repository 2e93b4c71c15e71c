/*
 * Starts each creation flow as a CreateTask, turns the request into a CreateInitParam and opens
 * VideoCreateActivity once a login check passes. The flow runs from a public entry point through
 * newCreateTask and a parameter builder to openCreatePageInternal, which calls requireLogin on a
 * dialog host found from the activity. startNewCreateProcess may first pause on a dialog that
 * offers to continue a saved draft of the same create type. Every path that ends without opening
 * the page cancels its task: no dialog host, login refused, the user backing out, or an invalid
 * asset bean.
 */
package com.pelneren.moss.business.creator.impl

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import claymore.kit.ClassInstanceSequences
import claymore.ServiceImpl
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.resolveCreateType
import com.pelneren.moss.business.creator.api.bean.toCreateInitParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.creator.impl.image.ui.ActivityImageSelector
import com.pelneren.moss.business.creator.impl.image.ui.FragmentImageSelector
import com.pelneren.moss.business.creator.impl.preview.ui.CreatorImagePreviewActivity
import com.pelneren.moss.business.creator.impl.select.SelectCreateTypeActivity
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.ContainerActivity
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.ui.dialog.CommonDialog.ContinueAction
import com.pelneren.moss.common.util.activityOf
import com.pelneren.moss.common.util.getString
import com.pelneren.moss.common.util.isActive
import core.pageId
import core.requireLogin
import createparam.buildAssetCreateParam
import createparam.buildCreateParam
import createtask.CreateTask
import createtask.CreateTaskFactory
import createtask.cancel
import creation.CreateType
import creation.ImageSelector
import defaults.DefaultCreatorFeature
import dialoghost.DownloadDialogHost
import dispatch.IoDispatchers
import draft.DraftRepository
import entry.EntryEventType
import feature.CreatorFeature
import hub.ServiceHub
import imagepick.SelectImageHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogLevel
import logging.Logger
import creator.plugin.CreatorPlugin
import resolver.ServiceResolver
import selection.SelectResult
import services.LazyService
import track.TrackEvent
import webview.WebViewManager

@ServiceImpl(CreatorPlugin::class)
class CreatorImpl : CreatorPlugin {
    /**
     * webViewTag names the preload slot used by preloadWebView, and logTag tags every Logger call
     * in this class.
     */
    companion object {
        const val webViewTag = "CreatorWebView"
        const val logTag = "CreatorImpl"
    }

    override fun openSelectCreateType(context: Context, logEventParams: EventModel?) {
        SelectCreateTypeActivity.start(context, logEventParams)
    }

    /**
     * No draft check happens here; buildCreateParam yields a pair whose first item is the init
     * param and whose second is the Extra passed to the page, and callback runs only after the
     * page starts.
     */
    override fun openCreatePage(activity: FragmentActivity, creatorParam: CreatorParam, logEventParams: EventModel?, callback: (() -> Unit)?) {
        val task = newCreateTask(activity, creatorParam.createType)

        val pair = creatorParam.buildCreateParam()
        openCreatePageInternal(activity, pair.first, task, pair.second, logEventParams, callback)
    }

    /**
     * Login is checked here and then again inside openCreatePageInternal; this first check alone
     * carries the merged enter-from value, which is null when logEventParams is null.
     */
    override fun startNewCreateProcess(creatorParam: CreatorParam, activity: FragmentActivity, logEventParams: EventModel?, callback: (() -> Unit)?) {
        val task = newCreateTask(activity, creatorParam.createType)
        val host = activity.findContainerDialogHost()
        if (host != null) {
            val enterFromMerge = logEventParams?.getEnterFromMerge()
            host.requireLogin(enterFrom = enterFromMerge) {
                if (!it) {
                    Logger.log(LogLevel.INFO, logTag) { "user not login" }
                    task.cancel()
                    return@requireLogin
                }
                // prepareCreateParam suspends for a disk read and possibly a dialog, so the flow
                // runs in the activity's lifecycleScope on the main dispatcher.
                activity.lifecycleScope.launch(IoDispatchers.main()) {
                    val param = prepareCreateParam(creatorParam, activity, logEventParams)
                    if (param == null) {
                        Logger.log(LogLevel.INFO, logTag) { "user cancel create process" }
                        task.cancel()
                        return@launch
                    }
                    // Unlike openCreatePage, callback here runs before the page is opened, and
                    // only once a param was obtained.
                    callback?.invoke()
                    openCreatePageInternal(activity, param, task, logEventParams = logEventParams)
                }
            }
        } else {
            task.cancel()
        }
    }

    /**
     * The task is created before validation, so an invalid bean still creates a task and then
     * cancels it; callback runs in that case too, before the cancel.
     */
    override fun openRecreatePage(activity: FragmentActivity, generateAssetBean: GenerateAssetBean, logEventParams: EventModel?, callback: (() -> Unit)?) {
        val task = newCreateTask(activity, generateAssetBean.resolveCreateType())
        if (generateAssetBean.isInvalid) {
            callback?.invoke()
            Logger.logWarn(LogLevel.INFO, logTag) { "invalid videoAssetBean createType: ${generateAssetBean.createType}" }
            task.cancel()
            return
        }
        Logger.logWarn(LogLevel.INFO, logTag) { "openRecreatePage bean: $generateAssetBean" }
        // On a valid bean, callback is wrapped so that it runs only after VideoCreateActivity has
        // been started.
        activity.lifecycleScope.launch(IoDispatchers.main()) {
            val pair = generateAssetBean.buildAssetCreateParam()
            openCreatePageInternal(activity, pair.first, task, pair.second, logEventParams) { callback?.invoke() }
        }
    }

    override fun preloadWebView() {
        // The lambda defers resolving the service until WebViewManager calls it.
        WebViewManager.preload(webViewTag) { resolveWebViewService() }
    }

    override fun getCreatorFeature(): CreatorFeature {
        return DefaultCreatorFeature
    }

    override fun selectImage(activity: FragmentActivity, param: SelectImageParam, logEventParams: EventModel?, callback: ((SelectResult<Image>) -> Unit)?) {
        activity.lifecycleScope.launch(IoDispatchers.main()) {
            // If the activity is no longer active when the coroutine runs, the selection is
            // skipped and callback is never invoked.
            if (!activity.isActive) return@launch
            Logger.log(LogLevel.INFO, logTag) { "selectImage param:$param" }
            SelectImageHelper.select(param, activity, logEventParams, callback)
        }
    }

    override fun createImageSelector(fragment: Fragment): ImageSelector {
        return FragmentImageSelector(fragment)
    }

    override fun createActivityImageSelector(activity: FragmentActivity): ImageSelector {
        return ActivityImageSelector(activity)
    }

    override fun openImagePreview(context: Context, position: Int, dataSet: List<Image>, param: SelectImageParam) {
        CreatorImagePreviewActivity.start(context, position, dataSet, param)
    }

    override fun clear() {
        super.clear()
    }

    /**
     * The current host of a ContainerActivity is preferred; `as?` binds tighter than `?:`, so when
     * that host is not a DownloadDialogHost (or the activity is not a container), the activity
     * itself is tried. A null result makes callers cancel their task.
     */
    private fun Context.findContainerDialogHost(): DownloadDialogHost? {
        val activity = activityOf()
        return (activity as? ContainerActivity<*>)?.currentHost as? DownloadDialogHost ?: activity as? DownloadDialogHost
    }

    /**
     * Each call makes a fresh task tagged with the page id and a CREATE_ENTRY_CLICK entry for the
     * given create type; its timelineId is later copied into the init param.
     */
    private fun newCreateTask(activity: FragmentActivity, createType: CreateType): CreateTask {
        return CreateTaskFactory.create().apply {
            setPageId(activity.pageId())
            setEntry(EntryEventType.CREATE_ENTRY_CLICK, createType)
        }
    }

    /**
     * Callback runs only after a successful start; with no host or a refused login, the task is
     * cancelled and callback is skipped.
     */
    private fun openCreatePageInternal(activity: FragmentActivity, param: CreateInitParam, task: CreateTask, extra: Extra? = null, logEventParams: EventModel? = null, callback: (() -> Unit)? = null) {
        Logger.log(LogLevel.INFO, logTag) { "openCreatePageInternal param:$param timelineId:${task.getTimelineId()} extra:$extra" }
        val host = activity.findContainerDialogHost()
        if (host != null) {
            host.requireLogin {
                if (!it) {
                    Logger.log(LogLevel.INFO, logTag) { "user not login" }
                    task.cancel()
                    return@requireLogin
                }

                // The copy replaces timelineId with the task's own, linking the opened page to
                // this task.
                VideoCreateActivity.start(activity, param.copy(timelineId = task.getTimelineId()), extra, logEventParams)
                callback?.invoke()
            }
        } else {
            task.cancel()
        }
    }

    /**
     * Returns a fresh param without a dialog when there is no matching draft. With a draft,
     * CONFIRM returns the draft, CANCEL clears the stored draft and returns a fresh param, and any
     * other action returns null, which the caller treats as the user cancelling.
     */
    private suspend fun prepareCreateParam(creatorParam: CreatorParam, activity: FragmentActivity, logEventParams: EventModel?): CreateInitParam? {
        // Only a cached draft of the same create type can be continued
        val localCacheDraft = withContext(IoDispatchers.io()) {
            DraftRepository.findDraft(creatorParam.createType)?.takeIf { it.type == creatorParam.createType }
        }

        if (localCacheDraft == null) return creatorParam.toCreateInitParam()

        // Suspends until the dialog reports an action; the isActive check keeps a late or repeated
        // callback from resuming the continuation again.
        val result: ContinueAction = suspendCancellableCoroutine { continuation ->
            showContinueDialog(activity.supportFragmentManager) { action ->
                if (continuation.isActive) continuation.resume(action)
            }
        }

        return when (result) {
            ContinueAction.CONFIRM -> {
                localCacheDraft
            }
            ContinueAction.CANCEL -> {
                DraftRepository.clear(creatorParam.createType)
                creatorParam.toCreateInitParam()
            }
            else -> null
        }
    }

    /**
     * Wraps callback so that each action is logged and tracked before being forwarded; clk_type is
     * 1 for CONFIRM and 2 for every other action, so CANCEL and a dismissal are reported alike.
     */
    private fun showContinueDialog(fragmentManager: FragmentManager, callback: (ContinueAction) -> Unit) {
        val actionCallback = { action: ContinueAction ->
            Logger.logDebug("showDraftTip") { "onActionCallback :$action" }
            TrackEvent(
                eventName = "continue_create_popup_click",
                params = mapOf(
                    "page" to "video_home_page",
                    "clk_type" to if (action == ContinueAction.CONFIRM) 1 else 2
                )
            ).send(null)
            callback.invoke(action)
        }
        // The dialog is shown first, and the view event is sent right after the show call returns.
        CommonDialog.show(
            fragmentManager,
            getString(R.string.pe),
            getString(R.string.oe),
            getString(R.string.dd),
            getString(R.string.nz),
            true, true,
            onActionCallback = actionCallback
        )
        TrackEvent(
            eventName = "continue_create_popup_view",
            params = mapOf("page" to "video_home_page")
        ).send(null)
    }

    /**
     * Resolves ServiceResolver against the required scope of ServiceHub; it is reached only
     * through the preload lambda.
     */
    private fun resolveWebViewService(): LazyService {
        return ClassInstanceSequences.forClass(ServiceResolver::class.java).resolve(ServiceHub.get().requiredScope)
    }
}
