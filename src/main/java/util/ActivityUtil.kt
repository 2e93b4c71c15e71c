package util

import android.app.Activity

object ActivityUtil {
    /** False once the activity is finishing or destroyed. */
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
