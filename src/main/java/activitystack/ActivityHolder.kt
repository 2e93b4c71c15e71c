/*
 * Hands out ActivityStack's current activity, which may be null.
 */
package activitystack

import android.app.Activity
import util.ActivityStack

object ActivityHolder {
    fun topActivity(): Activity? = ActivityStack.currentActivity()
}
