package walletapi

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel

/** The wallet pages the home page opens, and the user's equity. */
interface WalletApi {
    val equityData: LiveData<UserEquityData>

    /** Shows the subscribe page unasked; an [SubscribeParam.autoShow] request shows at most once per run. */
    fun showSubscribeDialog(context: Context, param: SubscribeParam)

    fun openSubscribePage(context: Context, event: EventModel)

    fun openCreditPurchase(context: Context, event: EventModel)

    fun openMemberCenter(context: Context)
}
