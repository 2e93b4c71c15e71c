package app.startup

import android.app.Application
import coroutine.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import task.InitTask
import util.CommonFixConfig
import util.CommonFixes

/**
 * Runs CommonFixes.install either on the IO dispatcher or synchronously on the calling thread, as
 * CommonFixConfig decides.
 */
class CommonFixInitTask : InitTask {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun initialize(application: Application) {
        if (CommonFixConfig.shouldRunAsync()){
            // Here initialize returns before install finishes, and the scope is not kept anywhere.
            CoroutineScope(IoDispatchers.dispatcher()).launch {
                CommonFixes.install(application)
            }
        }else{
            CommonFixes.install(application)
        }
    }

}
