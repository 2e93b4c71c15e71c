/*
 * Schedules background work at app creation that chains AppTaskRunner callbacks: first
 * whenDeviceIdReady, then runWhenActive, then the active tasks. Those tasks send an app_active
 * event and start a relink only for new or logged-in users, and a bound RouteInit is initialized
 * in every case.
 */
package app.router.init

import account.AccountService
import android.app.Application
import claymore.kit.BindImpl
import claymore.kit.get
import claymore.kit.getOrNull
import event.Event
import startup.AppInitTask
import task.AppTaskRunner

@BindImpl(AppInitTask::class)
internal class RouteInitTask : AppInitTask {
    override fun onCreate(application: Application) {
        AppTaskRunner.runInBackground {
            startAppActive(application)
        }
    }

    companion object {
        private fun startAppActive(application: Application) {
            AppTaskRunner.whenDeviceIdReady { did, isNewUser ->
                onDeviceIdReady(application, did, isNewUser)
            }
        }

        private fun onDeviceIdReady(application: Application, did: String, isNewUser: Boolean) {
            AppTaskRunner.runWhenActive {
                runActiveTasks(isNewUser, application)
            }
        }

        private fun runActiveTasks(isNewUser: Boolean, application: Application) {
            // Returning users who are logged out skip the event and relink.
            if (isNewUser || get<AccountService>().isLoggedIn()) {
                Event("app_active").send()
                RelinkUtil.reLink()
            }
            // Skipped when no RouteInit is bound.
            getOrNull<RouteInit>()?.init(application)
        }
    }
}
