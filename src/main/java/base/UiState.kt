package base

import android.graphics.drawable.Drawable
import state.UiState

/** A loading indicator with [text]; [cancelable] lets the user dismiss it. */
open class LoadingState(
    val text: String = "",
    val cancelable: Boolean = false,
    val icon: Drawable? = null,
) : UiState()

/** Work is going on without blocking the page. */
open class ProgressState : UiState()

/** Loading ended; nothing is shown over the content. */
open class FinishState : UiState()

/** Loading ended with nothing to show. */
open class EmptyState : UiState()

/** Loading failed with [message]. */
open class ErrorState(val message: String? = null) : UiState()
