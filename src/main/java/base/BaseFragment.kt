package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import event.getEventModel
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's pages: hands itself to its event provider and dialog host on attach,
 * registers with EventBus for its lifetime when [useEventBus], and calls [reportPageView] the
 * first time it resumes.
 */
open class BaseFragment : Fragment() {

    private var pageViewReported = false

    /** The page name sent with events: by default the one in the arguments' event model. */
    open fun getPageName(): String = arguments?.getEventModel()?.pageName.orEmpty()

    open fun useEventBus(): Boolean = false

    /** Sends this page's page-view event; called once, on the first resume. */
    open fun reportPageView() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindPageDelegates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        if (!pageViewReported) {
            pageViewReported = true
            reportPageView()
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/**
 * A page with a layout ([getLayoutId]) and a binding ([bindView]) made when the view is created,
 * then [initViews]; the view model's load state shows the loading indicator.
 */
abstract class BaseBindingFragment : BaseFragment() {

    private var viewBinding: ViewBinding? = null

    open fun getBinding(): ViewBinding? = viewBinding

    open val viewModel: ViewModelBase? get() = null

    abstract fun getLayoutId(): Int

    abstract fun bindView(view: View): ViewBinding

    /** Called once the view and its binding exist. */
    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = bindView(view)
        initViews(view, savedInstanceState)
        showLoadStates(viewModel)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}
