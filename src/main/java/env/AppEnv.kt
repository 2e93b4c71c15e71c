/*
 * One shared instance: current returns itself, and topActivity asks ActivityStack for the current
 * activity.
 */
package env

import android.app.Activity
import util.ActivityStack

/** The running app's environment. */
class AppEnv private constructor() {
    fun current(): AppEnv = this

    fun topActivity(): Activity? = ActivityStack.currentActivity()

    companion object {
        val instance = AppEnv()
    }
}
