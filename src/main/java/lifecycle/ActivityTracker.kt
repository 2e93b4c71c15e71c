/*
 * Returns ActivityStack's current activity, which may be null.
 */
package lifecycle

import android.app.Activity
import util.ActivityStack

object ActivityTracker {
    fun currentActivity(): Activity? = ActivityStack.currentActivity()
}
