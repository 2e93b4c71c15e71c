package task

import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import util.ActivityStack

/** Runs start-up work off the main thread and at the points of the app's start it waits for. */
object AppTaskRunner {
    private const val TAG = "AppTaskRunner"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs [block] on a background thread; a failure is logged, not thrown. */
    fun runInBackground(block: () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Logger.error(TAG, e) { "background task failed: $e" }
            }
        }
    }

    /** Runs [block] with the device id and whether this is the first launch, once the id is ready. */
    fun whenDeviceIdReady(block: (did: String, isNewUser: Boolean) -> Unit) {
        DeviceInfo.runWhenReady {
            block(DeviceInfo.getDeviceId(), DeviceInfo.isNewUser())
        }
    }

    /** Runs [block] now when the app is in the foreground, else when an activity next starts. */
    fun runWhenActive(block: () -> Unit) {
        ActivityStack.doWhenForeground(block)
    }
}
