package com.pelneren.moss.business.wallet.impl.ui.subscription

import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import com.pelneren.moss.common.util.ResourceUtils
import subscription.SubscriptionCardBinder
import tier.TierParser

/** The plans of the subscribe page's tabs, each backed by the card [SubscriptionCardBinder] shows. */
object SubscribePlanBinder {

    /**
     * A plan: its [bean] and card [item]; [selected] and [privilegeData] are the card's own live
     * data. Prices and trial come from the store's product and hold their values from the start.
     */
    class SubscribePlan(val item: SubscriptionCardBinder.Item) {
        val bean: PrivilegeBean get() = item.bean
        val privilegeData: MutableLiveData<PrivilegeBean> get() = item.beanState
        val selected: MutableLiveData<Boolean> get() = item.selected
        val payPrice = MutableLiveData(item.product.priceText.orEmpty())
        val priceText = MutableLiveData(item.product.priceText.orEmpty())
        val priceSuffix = MutableLiveData(periodSuffix(item))
        val freeTrial = MutableLiveData<Boolean?>(item.product.freeTrialDays > 0)
        val freeTrialDays = MutableLiveData(item.product.freeTrialDays)
    }

    /** " / <period>": the tier period for tier levels 1 to 6, else the plan's period type (as the card's subtitle). */
    private fun periodSuffix(item: SubscriptionCardBinder.Item): String {
        val level = runCatching { TierParser.parse(item.product.tierCode)?.level }.getOrNull() ?: 0
        val period = when {
            level in 1..6 -> ResourceUtils.getString(R.string.subscription_period_tier, level)
            item.bean.periodType == 1L -> ResourceUtils.getString(R.string.subscription_period_1)
            item.bean.periodType == 2L -> ResourceUtils.getString(R.string.subscription_period_2)
            item.bean.periodType == 4L -> ResourceUtils.getString(R.string.subscription_period_4)
            else -> ResourceUtils.getString(R.string.subscription_period_default)
        }
        return " / $period"
    }
}
