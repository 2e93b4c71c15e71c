package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import state.UiState

/**
 * Base of the app's view models: the page's [loadState] and [uiState] (shown by the base pages),
 * [isLoaded], and EventBus: a subclass with @Subscribe methods is registered for its lifetime.
 */
open class ViewModelBase : ViewModel() {

    val loadState = MutableLiveData<UiState?>()

    val isLoaded = MutableLiveData(false)

    private val uiState = MutableLiveData<UiState>()

    private val subscribes = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    init {
        if (subscribes && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun uiState(): MutableLiveData<UiState> = uiState

    /** True when one instance serves every feed page of the screen. */
    open fun isSharedAcrossFeeds(): Boolean = false

    override fun onCleared() {
        if (subscribes) EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
