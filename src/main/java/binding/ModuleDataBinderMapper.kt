package binding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The data-binding mapper of one module: [layouts] maps each layout's root tag
 * (`layout/<name>_0`) to its layout id and binding factory; [variables] are the module's BR names
 * by id. Modules without layouts keep the defaults.
 */
open class ModuleDataBinderMapper(
    private val variables: List<String> = listOf("_all"),
    private val layouts: Map<String, Pair<Int, (DataBindingComponent?, View) -> ViewDataBinding>> = emptyMap(),
) : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val (tag, entry) = layouts.entries.firstOrNull { it.value.first == layoutId }?.toPair() ?: return null
        val viewTag = view.tag ?: throw RuntimeException("view must have a tag")
        require(viewTag == tag) { "The tag for ${tag.removePrefix("layout/").removeSuffix("_0")} is invalid. Received: $viewTag" }
        return entry.second(component, view)
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = tag?.let { layouts[it]?.first } ?: 0

    override fun convertBrIdToString(localId: Int): String? = variables.getOrNull(localId)

    override fun collectDependencies(): List<DataBinderMapper> =
        listOf(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
}
