/*
 * Checks the values that SubscriptionCardBinder.Item, PrivilegeAdapter.PrivilegeItem and
 * SubUpgradeDialogFragment derive from PrivilegeBean and product data. These are subtitles, status
 * labels, enabled state, discount badges, the spans in the bonus texts, badge texts, price
 * suffixes, and the upgrade dialog's amounts and split price. Cards pair a PrivilegeBean with a
 * ProductItem that varies only in its rate and tier.
 */
package subscription

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.wallet.ui.dateFormat
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.*
import com.pelneren.moss.common.util.ResourceUtils.getString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class WalletCardsTest : AppRun() {
    /**
     * Adds an observer before reading, since a LiveData that computes its value only while active
     * would otherwise read as null.
     */
    private fun <T> LiveData<T>.now(): T? = also { observeForever {} }.value
    private fun product(rate: Double = 0.0, tier: String? = null) = ProductItem(ProductBean(), "P", "", 1, "", rate, tier, 0)
    private fun card(bean: PrivilegeBean = PrivilegeBean(), rate: Double = 0.0, tier: String? = null) = SubscriptionCardBinder.Item(bean, product(rate, tier))
    private fun strings(vararg ids: Int) = ids.map { getString(it) }

    @Test
    fun cardSubtitleStatusEnabledDiscountAndBonusHighlights() {
        val periods = listOf(card(PrivilegeBean(periodType = 2), tier = "tier_3"), card(PrivilegeBean(periodType = 2), tier = "tier_7"),
            card(PrivilegeBean(periodType = 4), tier = "bad"), card(PrivilegeBean(periodType = 9)))
        // periodType 2 with tier_3 uses the tier string with 3, while with tier_7 it uses the
        // plain period 2 text. A bad tier falls back to the period text, and the unknown period 9
        // gives the default. Each subtitle is prefixed with " / ".
        assertEquals((listOf(getString(R.string.subscription_period_tier, 3)) + strings(R.string.subscription_period_2,
            R.string.subscription_period_4, R.string.subscription_period_default)).map { " / $it" }, periods.map { it.subtitle.now() })
        val states = listOf(PrivilegeBean(statusType = 7), PrivilegeBean(statusType = 8), PrivilegeBean(remark = "sold out"), PrivilegeBean()).map { card(it) }
        // statusType 7 and 8 get labels and disable the card; a remark disables it with an empty
        // label. Only the default bean is enabled.
        assertEquals(strings(R.string.subscription_status_7, R.string.subscription_status_8) + listOf("", ""), states.map { it.statusLabel.now() })
        assertEquals(listOf(false, false, false, true), states.map { it.enabled.now() })
        val badges = listOf(card(rate = 0.33, tier = "tier_7"), card(rate = 0.33, tier = "tier_6"), card(rate = 1.0, tier = "tier_8"), card(tier = "tier_7"))
        // Only rate 0.33 with tier_7 shows the discount, labelled -33%. tier_6, rate 1.0 with
        // tier_8, and a zero rate all hide it.
        assertEquals(listOf(true, false, false, false, "-33%"), badges.map { it.discountVisible.now() } + badges[0].discountLabel.now())
        val bonus = card(PrivilegeBean(bonusCredits = BonusCredits(1000, "Get %d, 1000 more", "Worth %s", "$10")))
        val text = bonus.bonusCreditsText
        // "Get %d, 1000 more" filled with 1000 reads "Get 1000, 1000 more". Two spans, one of them
        // bold, cover 4 to 8, the first number.
        assertEquals(listOf(4 to 8, 4 to 8), text.getSpans(0, 99, Any::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) })
        assertEquals(Typeface.BOLD, text.getSpans(0, 8, StyleSpan::class.java).single().style)
        val desc = bonus.bonusCreditsDesc
        // "Worth %s" filled with "$10" puts its colour span at 6, where "$10" begins.
        assertEquals(6, desc.getSpanStart(desc.getSpans(0, 99, ForegroundColorSpan::class.java).single()))
    }

    @Test
    fun privilegeBadgesAndPeriodSuffixes() {
        val items = listOf(PrivilegeBean(statusType = 8, periodType = 2), PrivilegeBean(statusType = 7, periodType = 1), PrivilegeBean(statusType = 1))
            .map { PrivilegeAdapter.PrivilegeItem(it, product()) }
        // statusType 8 and 7 give badges and 1 gives an empty one. periodType 2 and 1 give
        // suffixes, and a missing period gives the default, each prefixed with " / ".
        assertEquals(strings(R.string.privilege_badge_type_8, R.string.privilege_badge_type_7) + "", items.map { it.badgeText.now() })
        assertEquals(strings(R.string.privilege_period_type_2, R.string.privilege_period_type_1, R.string.privilege_period_default).map { " / $it" },
            items.map { it.priceSuffix })
    }

    @Test
    fun upgradeDialogDividesAmountsAndSplitsThePrice() {
        fun dialog(bean: PrivilegeBean) = SubUpgradeDialogFragment().apply { arguments = bundleOf(SubUpgradeDialogFragment.ARG_PARAMS to SubUpgradeParams("b", bean)) }
        val full = dialog(PrivilegeBean(title = "Pro", bonusAmount = 150050, discountAmount = 3900, price = 1999, currencySymbol = "$"))
        // Amounts are in hundredths: 150050 shows +1500.5, 3900 shows -39, and a price of 1999
        // splits into the symbol, "19" and ".99".
        assertEquals(listOf("+1500.5", "-39", listOf("$", "19", ".99")), listOf(full.bonusText, full.discountText, full.priceParts))
        assertEquals(getString(R.string.sub_upgrade_plan) + " Pro", full.planTitle)
        // The date text formats the current time with dateFormat.
        assertEquals(getString(R.string.sub_upgrade_date, dateFormat.format(System.currentTimeMillis())), full.dateText)
        val empty = dialog(PrivilegeBean())
        // An empty bean shows +0, -0 and a price of 0 and .00 with the default currency symbol.
        assertEquals(listOf("+0", "-0", listOf("\uFFE5", "0", ".00")), listOf(empty.bonusText, empty.discountText, empty.priceParts))
    }
}
