package startup

import android.app.Application

/**
 * Start-up work of an area, run by the Application's onCreate. Implementations are bound in
 * META-INF/services/startup.AppInitTask and run in that order.
 */
interface AppInitTask {
    fun onCreate(application: Application)
}
