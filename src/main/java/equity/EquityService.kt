package equity

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel

/** The user's equity and the page where more can be bought. */
interface EquityService {
    fun userEquity(): LiveData<UserEquityData>

    fun openEquityPage(context: Context, eventModel: EventModel)

    /** Reloads the equity from the server in the background. */
    fun refreshEquity()
}

/** EventBus event posted after the equity was reloaded. */
data class UserEquityRefreshEvent(val equity: UserEquityData)
