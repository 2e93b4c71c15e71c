package subscription

import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribePlanBinder.SubscribePlan
import model.SourceBean
import com.pelneren.moss.common.bean.wallet.PrivilegeDetailBean
import diff.DiffItem

data class SubscribePageItem(
    val bean: SourceBean
) : DiffItem {
    val name: String = bean.g() ?: ""
    val description: String = bean.h() ?: ""
    /**
     * Only the first entry of j() supplies privileges; an empty j() gives none.
     */
    val privileges: List<PrivilegeDetailBean> = bean.j().firstOrNull()?.F() ?: emptyList()
    var subItems: List<SubscriptionCardBinder.Item> = emptyList()
    val tab: SourceBean get() = bean
    val title: String get() = name
    val badge: String get() = bean.badge.orEmpty()
    /** One plan per card of [subItems], made on first read (after subItems is set). */
    val plans: List<SubscribePlan> by lazy { subItems.map { SubscribePlan(it) } }
    /**
     * The data class hash covers only bean, so subItems never affects the id.
     */
    override val id: Long
        get() = hashCode().toLong()
}
