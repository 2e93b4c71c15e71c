/*
 * Holds the state of a web-based create page. At construction it builds a WebConfig with the local
 * HTML page chosen by create type, a server URL carrying page and template query parameters, and
 * the status bar height in dp; it also exposes LiveData for tags, input mode, template, settings,
 * upload and errors. setBridgeManager must come before attach, because attach registers the bridge
 * handlers only through a non-null bridgeManager(). attach then loads the page, starts an init
 * timeout and hands any pending reference image to the fragment. The initFinished flag is shared
 * between the init-finished handler and the timeout coroutine.
 */
package app.creator.vm

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import base.ViewModelBase
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SettingOption
import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateFragment
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import coroutine.mainDispatcher
import creator.image.select.BaseImageOption
import creator.image.select.BaseImageOptionImpl
import creator.input.InputMode
import creator.mode.CreatorMode
import creator.model.CreateType
import creator.model.UploadState
import creator.selection.ImageSelectionInfo
import creator.template.TemplateInfo
import creator.template.TemplateInfoParser
import creator.util.CreatorWebMonitor
import creator.util.confirmSubjectProtocol
import density.dp
import draft.DraftRepository
import imageevent.ShowImageSelectDialogEvent
import jsbridge.BridgeManager
import kotlinx.coroutines.delay
import model.CreatorType
import org.greenrobot.eventbus.EventBus
import density.px2dp
import env.AppEnv
import kotlinx.coroutines.launch
import network.NetworkManager
import util.orDefault
import webview.WebConfig
import webview.WebParam
import webview.jsb.IBridgeManager
import webview.jsb.JsbMessage
import webview.jsb.callJs

class CreatorViewModel(
    val initCreateParam: CreateInitParam,
    private val referExtra: Extra?,
) : ViewModelBase(), BaseImageOption by BaseImageOptionImpl() {
    /**
     * While this is null, callJsOnMain, sendJsbMessages and the handler registration in attach do
     * nothing.
     */
    var jsBridge: IBridgeManager? = null

    /**
     * Built once from initCreateParam, so later changes to createPage do not change the page or
     * URL loaded. The status bar height falls back to dp(44) through orDefault, then is converted
     * to dp and passed as a string.
     */
    val webConfig = WebConfig(
        webParam = WebParam(
            bridge = Constants.BRIDGE_AGENT_VIDEO,
            html = resolveHtmlPage(initCreateParam.typeValue),
            url = buildUrl(),
            baseCookieUrl = NetworkManager.instance.serverUrl(),
        ),
        initConfig = mapOf(
            "statusBarHeight" to px2dp(
                ResourceUtils.getStatusBarHeight(AppEnv.instance.current().topActivity()).orDefault(dp(44))
            ).toString(),
        ),
    )

    val excludedTags = MutableLiveData<Set<String>>(emptySet())
    /**
     * True while excludedTags lacks the tag of any InputMode other than NONE and KEYBOARD, so with
     * the empty starting set it is true whenever at least one such tag exists.
     */
    val hasMissingTags = excludedTags.map { isMissingTag(it) }
    val inputMode = MutableLiveData(InputMode.NONE)
    val loadingFlag = MutableLiveData(false)

    val selectedTemplate = MutableLiveData<ImageSelectionInfo?>()
    val settingOptionState = MutableLiveData<SettingOption?>()
    val uploadState = MutableLiveData<UploadState?>(null)
    val errorMessage = MutableLiveData<String>()

    /**
     * Starts as the initial type; the page and URL were chosen from initCreateParam, not from this
     * field.
     */
    var createPage: CreateType = initCreateParam.typeValue
    /**
     * FREE only when the selected templateType is free_selection; TEMPLATE otherwise, including
     * for a null selection.
     */
    val creatorType = selectedTemplate.map {
        it.toCreatorMode()
    }

    /**
     * Inline and reified so that T reaches callJs; the call runs on the main dispatcher in
     * viewModelScope, so it does not run after the view model is cleared.
     */
    inline fun <reified T : Any> callJsOnMain(
        methodName: String,
        params: Any? = null,
        noinline callback: (T) -> Unit = {}
    ) {
        viewModelScope.launch(mainDispatcher()) {
            jsBridge?.callJs(methodName, params, callback)
        }
    }

    /**
     * 处理传入的参考图，需要时先做主体检测
     */
    fun processReferImage(
        fragment: VideoCreateFragment,
        callback: (Image) -> Unit
    ) {
        // The pending image is cleared before the coroutine starts, so it is handled at most once
        // even if attach runs again.
        referExtra?.pendingReferImage?.let { image ->
            // 清空数据
            referExtra.pendingReferImage = null

            fragment.lifecycleScope.launch(mainDispatcher()) {
                // Nothing is filled in unless confirmSubjectProtocol returns true for the current
                // createPage; the coroutine is tied to the fragment's lifecycle.
                if (confirmSubjectProtocol(createPage, fragment)) {
                    if (image.needBrariTor) {
                        // 继续检测主体
                        launch {
                            detectSubjectFace(
                                BrariTorParam(createPage, image.image, null)
                            )?.let(callback)
                        }
                    } else {
                        // 直接将图片填入
                        callback(image.image)
                    }
                }
            }
        }
    }

    /**
     * Messages are sent in list order; with no bridge set, every message is skipped.
     */
    fun sendJsbMessages(jsbList: List<JsbMessage<*>>) {
        jsbList.forEach {
            jsBridge?.send(it)
        }
    }

    /**
     * Each call makes a new monitor for the fragment, preloaded with initCreateParam; attach keeps
     * the one it creates in monitor.
     */
    fun newCreatorHelper(fragment: Fragment): CreatorWebMonitor {
        return CreatorWebMonitor(fragment).apply { putCreateParams(initCreateParam) }
    }

    private var monitor: CreatorWebMonitor? = null
    private var initFinished = false

    fun setBridgeManager(manager: BridgeManager) {
        jsBridge = manager
    }

    /**
     * Null when no bridge is set, or when the bridge is an IBridgeManager that is not a
     * BridgeManager.
     */
    fun bridgeManager(): BridgeManager? = jsBridge as? BridgeManager

    fun reporter(): CreatorWebMonitor? = monitor

    /** The create type of the page. */
    fun creatorType(): CreatorType = createPage

    /**
     * Connects the page: its monitor, the bridge handlers (init param, init finished, draft,
     * image selection), the page load with an init timeout, then the pending reference image.
     */
    fun attach(fragment: VideoCreateFragment) {
        monitor = newCreatorHelper(fragment)
        bridgeManager()?.apply {
            register(Constants.JSB_GET_INIT_PARAM) { initCreateParam }
            // Reports init finished only on the first call, because the flag is never reset; every
            // call returns null.
            register(Constants.JSB_INIT_FINISHED) {
                if (!initFinished) monitor?.reportInitFinished()
                initFinished = true
                null
            }
            // The draft payload is parsed from JSON into CreateInitParam; bad JSON gives null
            // through runCatching, and only parsed params with a non-null type are saved.
            register(Constants.JSB_SAVE_DRAFT) { params ->
                params?.let { runCatching { Gson().fromJson(it, CreateInitParam::class.java) }.getOrNull() }
                    ?.takeIf { (it.type as CreateType?) != null }
                    ?.let { DraftRepository.save(it) }
            }
            // Posts a ShowImageSelectDialogEvent on the default EventBus for its subscribers to
            // handle.
            register(Constants.JSB_SELECT_IMAGE) { EventBus.getDefault().post(ShowImageSelectDialogEvent()) }
        }
        fragment.webContainer.load(webConfig)
        // After INIT_TIMEOUT_MS (15000 ms), the timeout is reported only if the page has not yet
        // sent initFinished; the coroutine is cancelled with the fragment's lifecycle.
        fragment.lifecycleScope.launch {
            delay(Constants.INIT_TIMEOUT_MS)
            if (!initFinished) monitor?.reportInitTimeout()
        }
        // Runs after the handlers are registered and the page load has started.
        processReferImage(fragment) { image -> fragment.getAsCreatorCallback().updateImage(image) }
    }

    /**
     * AGENT_TEMPLATE loads agent.html; every other type loads create.html.
     */
    private fun resolveHtmlPage(type: CreateType): String {
        return when (type) {
            CreateType.AGENT_TEMPLATE -> Constants.AGENT_HTML_FILE_NAME
            else -> Constants.CREATE_HTML_FILE_NAME
        }
    }

    /**
     * For example, an AGENT_TEMPLATE param with template id t1 gives the server URL plus
     * page=<type value>&templateID=t1; other types, or an empty id, add only page.
     */
    private fun buildUrl(): String = Uri.parse(NetworkManager.instance.serverUrl())
        .buildUpon()
        .run {
            appendQueryParameter("page", initCreateParam.typeValue.value)
            if (initCreateParam.typeValue == CreateType.AGENT_TEMPLATE
                && StringUtils.isNotEmpty(initCreateParam.agentTemplateIdValue)
            ) {
                appendQueryParameter("templateID", initCreateParam.agentTemplateIdValue)
            }

            build().toString()
        }

    /**
     * Null when there is no timeline id; otherwise it is whatever TemplateInfoParser.parse
     * returns.
     */
    fun resolveTemplateInfo(): TemplateInfo? = initCreateParam.timelineIdValue?.let {
        TemplateInfoParser.parse(it)
    }


    /**
     * For example, if the entries other than NONE and KEYBOARD have tags a and b, the set {a}
     * gives true and {a, b, c} gives false; entries with a null tag are dropped by mapNotNull.
     */
    private fun isMissingTag(tags: Set<String>): Boolean {
        val tagKeys = InputMode.entries.mapNotNull {
            it.takeIf { it != InputMode.NONE && it != InputMode.KEYBOARD }?.tag
        }

        return !tags.containsAll(tagKeys)
    }

    private fun ImageSelectionInfo?.toCreatorMode(): CreatorMode {
        return if (this?.templateType == Constants.TEMPLATE_TYPE_FREE_SELECTION) {
            CreatorMode.FREE
        } else {
            CreatorMode.TEMPLATE
        }
    }

    /**
     * Holds the bridge name, page file names, bridge method names and init timeout used above.
     */
    object Constants {
        const val AGENT_HTML_FILE_NAME = "agent.html"
        const val CREATE_HTML_FILE_NAME = "create.html"

        const val BRIDGE_AGENT_VIDEO = "videoApp_android"

        const val TEMPLATE_TYPE_FREE_SELECTION = "free_selection"

        const val JSB_GET_INIT_PARAM = "getInitParam"
        const val JSB_INIT_FINISHED = "initFinished"
        const val JSB_SAVE_DRAFT = "saveDraft"
        const val JSB_SELECT_IMAGE = "selectImage"
        const val INIT_TIMEOUT_MS = 15_000L
    }

    /**
     * Passes the same param and extra to every view model it creates, whatever modelClass is asked
     * for.
     */
    class CreatorViewModelFactory(private val creatorParam: CreateInitParam, private val extra: Extra?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CreatorViewModel(creatorParam, extra) as T
        }
    }
}
