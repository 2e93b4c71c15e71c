/*
 * Implements the dialog router by passing each URL open request, with its context, to
 * RelinkService.
 */
package app.router.init

import android.content.Context
import claymore.kit.BindImpl
import claymore.kit.get
import com.pelneren.moss.common.ui.dialog.DialogRouters
import relink2.RelinkService

@BindImpl(DialogRouters.DialogRouter::class)
class DialogRouterImpl : DialogRouters.DialogRouter {
    override fun openUrl(context: Context, url: String) {
        get<RelinkService>().openUrl(context, url)
    }
}
