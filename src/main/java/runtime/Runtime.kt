/*
 * Two short entry points: one gives the main-thread handler, the other the current top activity.
 * Both delegate to util.
 */
package runtime

import android.app.Activity
import android.os.Handler
import util.ActivityStack
import util.MainHandler

object MainThread {
    fun handler(): Handler = MainHandler.get()
}

object TopActivity {
    fun current(): Activity? = ActivityStack.currentActivity()
}
