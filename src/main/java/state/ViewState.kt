package state

import androidx.lifecycle.MutableLiveData

typealias LoadingState = base.LoadingState

/** What a page shows over its content: loading, progress, empty, error or nothing (finished). */
abstract class UiState

/** A list page's state (a [UiState] value: loading, empty, error, finish). */
abstract class ViewState : MutableLiveData<Any>() {
    /** Whether the state view offers an action (e.g. retry). */
    abstract val showAction: Boolean
}

class ViewStateImpl(override val showAction: Boolean = true) : ViewState()
