package adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import kotlin.reflect.KClass
import kotlin.reflect.cast

/**
 * The app's MultiType item binder. A subclass creates its holder in either [createViewHolder] or
 * [onCreateViewHolder] (each defaults to the other); the holder's [ItemViewHolder.bind] gets the
 * item. Items that are [diff.DiffItem]s or [diffitem.DiffItem]s give their stable ids.
 * Listeners added with [addListener] are what holders find first in [ItemViewHolder.findListener].
 */
abstract class ItemBinder<T, VH : ItemViewHolder<T>> : ItemViewBinder<T, VH>() {

    private val listeners = ArrayList<Any>()

    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = onCreateViewHolder(inflater, parent)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: VH, item: T) {
        holder.binder = this
        holder.bind(item)
    }

    override fun getItemId(item: T): Long = when (item) {
        is diff.DiffItem -> item.id
        is diffitem.DiffItem -> item.getId()
        else -> super.getItemId(item)
    }

    fun addListener(listener: Any) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    internal fun <L : Any> listenerOf(cls: KClass<L>): L? = listeners.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
}

/**
 * A holder that keeps the item it shows ([item], [currentItem]). [bind] stores it and calls
 * [onBind], which calls [onBindItem]; subclasses override whichever they like.
 */
open class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var binder: ItemBinder<*, *>? = null

    var item: T? = null
        private set

    fun currentItem(): T? = item

    open fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    open fun onBind(item: T) {
        onBindItem(item)
    }

    open fun onBindItem(item: T) {}

    /**
     * The first listener of type [cls]: one added to the binder, else the page showing this
     * item (or a parent page), else its activity.
     */
    fun <L : Any> findListener(cls: KClass<L>): L? {
        binder?.listenerOf(cls)?.let { return it }
        var page: Fragment? = runCatching { FragmentManager.findFragment<Fragment>(itemView) }.getOrNull()
        while (page != null) {
            if (cls.isInstance(page)) return cls.cast(page)
            page = page.parentFragment
        }
        var context: Context? = itemView.context
        while (context is ContextWrapper) {
            if (cls.isInstance(context)) return cls.cast(context)
            if (context is Activity) break
            context = context.baseContext
        }
        return null
    }
}
