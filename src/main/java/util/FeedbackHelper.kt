package util

import android.view.HapticFeedbackConstants

object FeedbackHelper {
    /** A short haptic tap on the current page (nothing without one). */
    fun perform() {
        ActivityStack.currentActivity()?.window?.decorView
            ?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
