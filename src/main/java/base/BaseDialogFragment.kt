package base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import event.getEventModel
import event.putEventModel
import org.greenrobot.eventbus.EventBus
import com.pelneren.moss.common.model.event.EventModel

/** Page colours of a [BaseDialogFragment]. */
object ToolbarStyle {
    data class ToolbarConfig(
        @ColorInt val backgroundColor: Int = Color.TRANSPARENT,
        @ColorInt val statusBarColor: Int? = null,
    )
}

/**
 * A full page that can sit in an activity or show as a full-screen dialog. It inflates
 * [layoutId], makes its binding with [createBinding], paints [toolbarConfig], shows the view
 * model's load state as a loading indicator, registers with EventBus when [registerEventBus],
 * and calls [trackPageView] on its first resume.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    open val layoutId: Int get() = 0

    open val viewModel: ViewModelBase? get() = null

    /** The page name sent with events. */
    open val pageId: String get() = ""

    open val registerEventBus: Boolean get() = false

    open val toolbarConfig: ToolbarStyle.ToolbarConfig? get() = null

    private var viewBinding: ViewBinding? = null
    private var pageViewTracked = false

    open fun getBinding(): ViewBinding? = viewBinding

    open fun createBinding(view: View): ViewBinding? = null

    /** Sends this page's page-view event; called once, on the first resume. */
    open fun trackPageView() {}

    /** Child pages attached from now on inherit this page's event model (or one named [pageId]). */
    fun onAttachChildFragment() {
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            val args = child.arguments ?: Bundle().also { child.arguments = it }
            if (args.getEventModel() == null) args.putEventModel(arguments?.getEventModel() ?: EventModel(pageId))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindPageDelegates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = layoutId
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = createBinding(view)
        toolbarConfig?.let { config ->
            view.setBackgroundColor(config.backgroundColor)
            val window = if (showsDialog) dialog?.window else activity?.window
            window?.statusBarColor = config.statusBarColor ?: config.backgroundColor
        }
        showLoadStates(viewModel)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onResume() {
        super.onResume()
        if (!pageViewTracked) {
            pageViewTracked = true
            trackPageView()
        }
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
