package util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's activities, oldest first, and whether the app is in the foreground. Installed by the
 * Application at start.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private lateinit var application: Application
    private val stack = ArrayList<WeakReference<Activity>>()
    private val whenForeground = ArrayList<() -> Unit>()
    private var startedCount = 0

    /** Tracks [app]'s activities from now on; what an earlier application left is forgotten. */
    fun install(app: Application) {
        synchronized(this) {
            application = app
            stack.clear()
            whenForeground.clear()
            startedCount = 0
        }
        app.registerActivityLifecycleCallbacks(this)
    }

    /** Live activities, oldest first. */
    val activities: List<WeakReference<Activity>>
        get() = synchronized(this) { stack.filter { it.get() != null } }

    /** The newest activity that is not finishing. */
    fun currentActivity(): Activity? = synchronized(this) {
        stack.asReversed().firstNotNullOfOrNull { ref -> ref.get()?.takeUnless { it.isFinishing } }
    }

    /** The current activity, else the application. */
    val currentContext: Context
        get() = currentActivity() ?: application

    fun isForeground(): Boolean = synchronized(this) { startedCount > 0 }

    /** Runs [block] now when an activity is started, else when the next one starts. */
    fun doWhenForeground(block: () -> Unit) {
        val now = synchronized(this) {
            (startedCount > 0).also { if (!it) whenForeground.add(block) }
        }
        if (now) block()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(this) {
            stack.removeAll { it.get() == null || it.get() === activity }
            stack.add(WeakReference(activity))
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val pending = synchronized(this) {
            startedCount++
            whenForeground.toList().also { whenForeground.clear() }
        }
        pending.forEach { it() }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        synchronized(this) { if (startedCount > 0) startedCount-- }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) { stack.removeAll { it.get() == null || it.get() === activity } }
    }
}
