package wallet

import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.wallet.UserEquityData

/** Gives the user's equity to pages that read it once. */
interface EquityViewModel {
    fun userEquity(): EquityLiveData
}

/** The equity live data; [currentValue] is the last value set (null before the first load). */
class EquityLiveData : MutableLiveData<UserEquityData>() {
    fun currentValue(): UserEquityData? = value
}
