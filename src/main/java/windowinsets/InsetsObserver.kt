package windowinsets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Watches the window insets that reach a view. */
object InsetsObserver {
    /**
     * Calls [onChange] whenever the insets reaching [view] differ from the last ones; the view
     * still applies them as it would without the observer.
     */
    fun observe(view: View, onChange: (WindowInsetsCompat) -> Unit) {
        var last: WindowInsetsCompat? = null
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (insets != last) {
                last = insets
                onChange(insets)
            }
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        ViewCompat.requestApplyInsets(view)
    }
}
