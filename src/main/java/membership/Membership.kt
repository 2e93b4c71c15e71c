package membership

import android.content.Context
import app.wallet.repo.WalletRepository
import com.pelneren.moss.common.model.event.EventModel

/** Opens the page where the membership is upgraded. */
interface MembershipService {
    fun openUpgradePage(context: Context, event: EventModel)
}

object MembershipManager {
    /** True when the last loaded equity has a member level above 0. */
    fun isMember(): Boolean = (WalletRepository.userEquity.memberLevel ?: 0) > 0
}
