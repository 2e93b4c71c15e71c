/*
 * Binds a RouteInit that returns an empty name and whose init does nothing.
 */
package app.router.init

import android.content.Context
import claymore.kit.BindTo

@BindTo(RouteInit::class)
@Suppress("EmptyFunctionBlock")
class NoopRouteInit : RouteInit {
    override fun getName(): String = ""
    override fun init(context: Context) {
    }
}
