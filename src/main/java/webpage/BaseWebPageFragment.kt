package webpage

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.ViewModelBase
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.ui.activity.ContainerActivity
import jsbridge.BridgeManager
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * A native page around a web page. [rootView] holds the web view (in `web_root_container`) under
 * the page's own layout ([getLayout]). The fragment is registered with EventBus while it exists,
 * reports when it is visible and for how long, and with [canGoBackEnabled] gets the back press
 * first ([onBackPressed]; a ContainerActivity host asks it directly).
 */
abstract class BaseWebPageFragment : Fragment() {

    open val rootView: View by lazy {
        LayoutInflater.from(requireContext()).inflate(com.pelneren.moss.common.util.R.layout.common_web_root_layout, null)
    }

    open val viewModel: ViewModelBase? = null

    /** The page's layout drawn over the web view; 0 for none. */
    open fun getLayout(): Int = 0

    open val hasBottomBar: Boolean = false

    open val canGoBackEnabled: Boolean = false

    private var visualBinding: ViewBinding? = null

    private var visibleSince = 0L

    open fun getVisualBinding(): ViewBinding? = visualBinding

    /** Binds the page layout's view; called once the layout is inflated. */
    open fun initBinding(view: View): ViewBinding? = null

    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    open fun pageName(): String = javaClass.simpleName

    open fun reportParams(): Map<String, Any> = emptyMap()

    open fun bridgeManager(): BridgeManager? = null

    /** True when the page consumed the back press. */
    open fun onBackPressed(): Boolean = false

    open fun onPageVisible() {
        Logger.i(TAG) { "page visible ${pageName()} ${reportParams()}" }
    }

    open fun onPageDuration(duration: Long) {
        Logger.i(TAG) { "page ${pageName()} shown for $duration ms" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            // A page without @Subscribe methods has nothing to receive.
        }
        // A ContainerActivity hands back presses to onBackPressed itself; other hosts get a callback.
        if (canGoBackEnabled && activity !is ContainerActivity<*>) {
            requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (onBackPressed()) return
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = rootView
        (root.parent as? ViewGroup)?.removeView(root)
        val layout = getLayout()
        if (layout != 0) {
            val parent = root.findViewById<ViewGroup>(R.id.web_root_container) ?: root as ViewGroup
            val content = inflater.inflate(layout, parent, false)
            visualBinding = initBinding(content)
            parent.addView(content)
        }
        if (hasBottomBar) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                insets
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        visibleSince = SystemClock.elapsedRealtime()
        onPageVisible()
    }

    override fun onPause() {
        super.onPause()
        onPageDuration(SystemClock.elapsedRealtime() - visibleSince)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        visualBinding = null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val TAG = "BaseWebPageFragment"
    }
}
