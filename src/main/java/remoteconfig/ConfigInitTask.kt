package remoteconfig

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.AppInitTask

/**
 * Loads the remote configs in the background at start.
 */
class ConfigInitTask : AppInitTask {
    override fun onCreate(application: Application) {
        CoroutineScope(Dispatchers.IO).launch { ConfigStore.load() }
    }
}
