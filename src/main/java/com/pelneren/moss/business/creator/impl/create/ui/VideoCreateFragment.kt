/*
 * Hosts a creation page inside a pooled web container, and delegates web, tab, tracking,
 * creator-callback and download-dialog behaviour to separate implementations. newInstance copies
 * the init parameter, extra, event model and native source from an Intent into the fragment
 * arguments. The view model is built from those arguments. The web container is obtained lazily
 * and hands its bridge manager to the view model, and every later bridge call reads it back from
 * there. Main-thread EventBus subscribers forward equity refreshes to page script and route picked
 * images into the creator callback. On destroy, the page-close stage is reported before the
 * container is closed.
 */
package com.pelneren.moss.business.creator.impl.create.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import claymore.Claymore
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.event.CreatorPageEventModel
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.vm.viewModels
import container.WebContainerOwner
import container.putNativeSource
import creator.CreatorCallback
import creator.CreatorTabHost
import creatorimpl.CreatorCallbackImpl
import creatorimpl.CreatorTabHostImpl
import databinding.VideoCreateFragmentBinding
import dialog.DialogDelegate
import dialog.DownloadDialogHost
import dispatcher.AppDispatchers
import equity.UserEquityRefreshEvent
import imageevent.ImageChangedEvent
import imageevent.ShowImageSelectDialogEvent
import imagepicker.ImagePickerService
import jsbridge.BridgeManager
import jsbridge.JsCallback
import kotlinx.coroutines.launch
import logging.LogType
import logging.Logger
import model.CreatorType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import report.reportAndRelease
import stage.ReportStage
import tools.isLocalResource
import track.TrackEvent
import tracking.EventModelOwner
import tracking.getEventModel
import tracking.putEventModel
import trackingimpl.EventModelOwnerImpl
import webcontainer.WebContainer
import webpage.BaseWebPageFragment
import webpool.WebContainerPool
import webservice.WebService
import kotlin.reflect.KClass

/**
 * 视频创作页面
 */
class VideoCreateFragment : BaseWebPageFragment(), WebContainerOwner by Claymore.get(WebService::class.java).createContainerOwner(), CreatorTabHost by CreatorTabHostImpl(), EventModelOwner<EventModel> by EventModelOwnerImpl(), CreatorCallback by CreatorCallbackImpl(), DownloadDialogHost by DialogDelegate() {

    /**
     * 页面信息
     */
    val createParam: CreateInitParam? by lazy {
        // Null when the arguments are missing or lack this key; the view model then falls back to
        // CreateInitParam.empty(). The key must match the one written in newInstance.
        arguments?.getParcelable<CreateInitParam>(VideoCreateActivity.KEY_CREATE_PARAM)
    }

    override val rootView: View by lazy {
        // Inflated with no parent; the safe call means the background is applied only if the
        // layout contains web_root_container.
        LayoutInflater.from(context).inflate(com.pelneren.moss.common.util.R.layout.common_web_root_layout, null).apply {
            findViewById<ViewGroup>(R.id.web_root_container)?.background =
                ResourceUtils.getDrawable(this@VideoCreateFragment, R.drawable.create_page_background)
        }
    }

    /**
     * Yields null whenever the base binding is some other type; initBinding always produces a
     * VideoCreateFragmentBinding.
     */
    override fun getVisualBinding() = super.getVisualBinding() as? VideoCreateFragmentBinding

    /**
     * Returns the fragment typed as CreatorCallback, so calls on the result resolve to the
     * CreatorCallbackImpl delegate.
     */
    fun getAsCreatorCallback(): CreatorCallback = this

    /**
     * ViewModel
     */
    override val viewModel: CreatorViewModel by viewModels {
        // A missing init parameter becomes an empty one, while a missing extra is passed on as
        // null.
        CreatorViewModel(createParam ?: CreateInitParam.empty(), arguments?.getParcelable<Extra>(VideoCreateActivity.KEY_CREATE_EXTRA_PARAM))
    }

    /**
     * 页面容器
     */
    val webContainer: WebContainer by lazy {
        // The lambda is the factory handed to the pool under the "CreatorWebView" key and builds a
        // container through WebService.
        WebContainerPool.obtain("CreatorWebView") {
            Claymore.get(WebService::class.java).createWebContainer(requireContext())
        }.also {
            // This runs once, on first access, so the view model holds this container's bridge
            // manager before bridgeManager() is used on it.
            viewModel.setBridgeManager(it.bridgeManager())
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        Logger.log(LogType, TAG) { "VideoCreateActivity.initViews" }
        bindContainer(this)
        initTabHost()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log(LogType, TAG) { "VideoCreateActivity.onViewCreated" }
        // This is the first access to webContainer, which triggers the lazy obtain and the bridge
        // handoff before viewModel.attach.
        attachWebContainer(webContainer)
        bindLoginHost()
        initEventModel()
        viewModel.attach(this)
        // When the reporter is null, neither lifecycle binding nor the enter-page stage is
        // recorded.
        viewModel.reporter()?.let {
            it.bindLifecycle(this)
            it.mark(ReportStage.ENTER_CREATE_PAGE, viewModel.creatorType())
        }
        // The base implementation runs last, so it sees the container, login host, event model and
        // view model already in place.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initBinding(view: View): ViewBinding =
        VideoCreateFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }

    override fun onPageVisible() {
        super.onPageVisible()
        TrackEvent("page_view", mapOf("function" to viewModel.creatorType().reportName())).send(this)
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)
        TrackEvent(
            "page_duration",
            mapOf("function" to viewModel.creatorType().reportName(), "duration" to duration)
        ).send(this)
    }

    fun reportQuitClick() {
        TrackEvent("quit_click", mapOf("function" to viewModel.creatorType().reportName())).send(this)
    }

    /**
     * Only A2I and AGENT_TEMPLATE get their own names; every other creator type is reported as the
     * video page.
     */
    override fun pageName(): String = when (viewModel.creatorType()) {
        CreatorType.A2I -> "image_create_page"
        CreatorType.AGENT_TEMPLATE -> "agent_template_create_page"
        else -> "video_create_page"
    }

    override fun reportParams(): Map<String, Any> {
        val model = eventModel()
        return if (model is CreatorPageEventModel) {
            // Copies the params and drops null values, so {a=1, b=null} becomes {a=1}. Any other
            // event model type reports no params.
            model.params.keys.mapNotNull { key ->
                model.params[key]?.let { key to it }
            }.toMap()
        } else {
            emptyMap()
        }
    }

    override fun bridgeManager(): BridgeManager? = viewModel.bridgeManager()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEquityRefreshed(event: UserEquityRefreshEvent) {
        Logger.log(LogType, TAG) { "onUserEquityRefreshed:$event" }
        // Skipped when DialogUtil reports the fragment as not alive, which also avoids calling
        // into a torn-down bridge.
        if (DialogUtil.isAlive(this)) {
            bridgeManager()?.callJsWithCallBack("refreshUserPayInfo", null, object : JsCallback<Any> {
                override var pendingTask: Runnable? = null
                override val resultType: KClass<Any> = Any::class

                // The result of the refresh call is not used
                override fun onResult(result: Any?) {}
            })
        }
    }

    /**
     * 收到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateImageChanged(event: ImageChangedEvent) {
        // Events with an empty URL are ignored. The work runs on the background dispatcher inside
        // lifecycleScope, so it is cancelled when the fragment's lifecycle is destroyed.
        if (DialogUtil.isAlive(this) && event.image.url.isNotEmpty()) {
            lifecycleScope.launch(AppDispatchers.background()) {
                Logger.log(LogType, TAG) { "onCreateImageChanged:$event" }
                val uri = Uri.parse(event.image.url)
                val image = event.image
                // The local-resource check only adds a debug log; the image is forwarded the same
                // way either way.
                if (uri.isLocalResource()) {
                    Logger.logDebug(LogType, TAG) { "update refer image from local resource:$uri" }
                }
                getAsCreatorCallback().updateImage(image)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowImageSelectDialog(event: ShowImageSelectDialogEvent) {
        DialogUtil.runSafely(this) {
            Logger.log(LogType, TAG) { "onShowImageSelectDialog:$event" }
            val imagePicker = Claymore.get(ImagePickerService::class.java)
            val param = SelectImageParam(viewModel.creatorType())
            // Without a host activity, the picker is not opened and nothing happens.
            val hostActivity = activity ?: return@runSafely
            imagePicker.selectImage(param, hostActivity, null) { result ->
                if (!result.isSuccess()) {
                    return@selectImage
                }
                val image = result.data()!!
                // Calls the handler directly instead of posting to EventBus, so the same liveness
                // and empty-URL checks still apply.
                onCreateImageChanged(ImageChangedEvent(image))
            }
        }
    }

    /**
     * Returns true to consume the press while the web view has history; otherwise it reports the
     * quit click and returns false so the host can handle the press.
     */
    override fun onBackPressed(): Boolean {
        Logger.log(LogType, TAG) { "onBackPressed:${webView.canGoBack()}" }
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        reportQuitClick()
        return false
    }

    override fun onDestroy() {
        Logger.log(LogType, TAG) { "VideoCreateActivity.onDestroy" }
        // Inside this lambda the receiver is the reporter, so the fragment's view model is reached
        // through the qualified this.
        viewModel.reporter()?.reportAndRelease {
            mark(ReportStage.PAGE_CLOSE, this@VideoCreateFragment.viewModel.creatorType())
        }
        super.onDestroy()
        // The container is closed only after super.onDestroy has run.
        webContainer.close()
    }

    override val hasBottomBar: Boolean = true
    override val canGoBackEnabled: Boolean = true
    override fun getLayout(): Int = R.layout.video_create_fragment

    companion object {
        const val TAG = "VideoCreateFragment"

        fun newInstance(intent: Intent): VideoCreateFragment {
            val fragment = VideoCreateFragment()
            val createParam = intent.getParcelableExtra<CreateInitParam>(VideoCreateActivity.KEY_CREATE_PARAM)
            // bundleOf accepts null values, so a missing param or extra is stored as null and read
            // back as null.
            val args = bundleOf(
                VideoCreateActivity.KEY_CREATE_PARAM to createParam,
                VideoCreateActivity.KEY_CREATE_EXTRA_PARAM to intent.getParcelableExtra<Parcelable>(VideoCreateActivity.KEY_CREATE_EXTRA_PARAM),
            )
            // The event model is copied only when the intent carries one.
            intent.getEventModel()?.let {
                args.putEventModel(it)
            }
            // The source is null when either the create param or its nativeExtra is absent.
            args.putNativeSource(createParam?.nativeExtra?.source)
            fragment.arguments = args
            return fragment
        }
    }
}
