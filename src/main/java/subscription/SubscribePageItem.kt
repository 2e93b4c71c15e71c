package subscription

import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribePlanBinder.SubscribePlan
import model.SourceBean
import com.pelneren.moss.common.bean.wallet.PrivilegeDetailBean
import diff.DiffItem

data class SubscribePageItem(
    val bean: SourceBean
) : DiffItem {
    val name: String = bean.name ?: ""
    val description: String = bean.description ?: ""
    /**
     * Only the first duration supplies privileges; a tab without durations gives none.
     */
    val privileges: List<PrivilegeDetailBean> = bean.durations?.firstOrNull()?.details ?: emptyList()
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
