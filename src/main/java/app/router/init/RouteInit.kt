package app.router.init

import android.content.Context

/** The router's start-up hook, run by RouteInitTask once the app is active (bound in META-INF/services). */
interface RouteInit {
    fun getName(): String

    fun init(context: Context)
}
