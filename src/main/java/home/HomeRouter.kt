package home

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.home.api.HomeAction
import util.ActivityStack

/**
 * Routes to the home page: opens the main page and hands it the [HomeAction] (extra
 * [EXTRA_HOME_ACTION], read back with [homeAction]).
 */
interface HomeRouter {
    fun navigate(context: Context?, action: HomeAction)

    companion object {
        const val EXTRA_HOME_ACTION = "home_action"
    }
}

/** The [HomeAction] that [HomeRouter] put into this intent, if any. */
fun Intent?.homeAction(): HomeAction? = this?.getParcelableExtra(HomeRouter.EXTRA_HOME_ACTION)

class HomeRouterImpl : HomeRouter {
    override fun navigate(context: Context?, action: HomeAction) {
        val ctx = context ?: ActivityStack.currentContext
        // The existing main page is brought to front (onNewIntent) instead of stacking a new one.
        val intent = Intent(ctx, MainActivity::class.java)
            .putExtra(HomeRouter.EXTRA_HOME_ACTION, action)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
