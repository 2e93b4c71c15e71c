/*
 * Renders one page of the subscribe pager from the activity-scoped view model that every tab
 * shares. plansData supplies each tab's cards, and selectedPlan holds the single plan chosen
 * across all tabs. Each tab also sets the selected flags on its own plans, so its cards show which
 * one is chosen.
 */
package subscription

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribePlanBinder.SubscribePlan
import walletbinding.WalletSuscribePageFragmentBinding

typealias SubscriptionFragment = SubscribePageFragment
typealias SubscribeSuccessDialog = SubscribeSuccessDialogFragment
typealias SubUpgradeDialog = SubUpgradeDialogFragment
typealias SubUpgradeParams = com.pelneren.moss.business.wallet.impl.ui.subscription.SubUpgradeParams

/**
 * One tab of the subscribe page: the plan cards of the tab at [position] of the page's plans.
 * A tapped card becomes the selected plan; a tab coming into view selects its selected (or first
 * enabled) plan unless the selected plan is already one of its own.
 */
class SubscribePageFragment : Fragment(R.layout.wallet_suscribe_page_fragment), SubscriptionCardBinder.OnItemClickListener {

    /**
     * activityViewModels gives every tab in the activity the same instance, so a plan selected in
     * one tab is seen by the others.
     */
    private val viewModel: SubscribeFragment.ViewModel by activityViewModels()

    private val adapter = MultiTypeAdapter().apply {
        register(SubscriptionCardBinder.Item::class.java, SubscriptionCardBinder().apply { addListener(this@SubscribePageFragment) })
    }

    /**
     * A missing argument falls back to tab 0; newInstance is what sets it.
     */
    private val position: Int get() = arguments?.getInt(ARG_POSITION) ?: 0

    /**
     * Read again on each access, so it follows the latest list; null before plans load or when the
     * list has fewer tabs than position.
     */
    private val page: SubscribePageItem? get() = viewModel.plansData.value?.getOrNull(position)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WalletSuscribePageFragmentBinding.bind(view).planList.adapter = adapter
        viewModel.plansData.observe(viewLifecycleOwner) { tabs ->
            val tab = tabs.getOrNull(position) ?: return@observe
            adapter.items = tab.subItems
            adapter.notifyDataSetChanged()
            // Only a resumed tab picks a default here. Tabs that ViewPager2 keeps off screen wait
            // for onResume, so they never override the visible tab's selection.
            if (isResumed) selectDefault(tab)
        }
    }

    override fun onResume() {
        super.onResume()
        page?.let { selectDefault(it) }
    }

    override fun onItemClick(item: SubscriptionCardBinder.Item) {
        val tab = page ?: return
        // Matches the tapped card to its plan by identity; a card not among this tab's plans is
        // ignored.
        tab.plans.firstOrNull { it.item === item }?.let { select(tab, it) }
    }

    private fun selectDefault(tab: SubscribePageItem) {
        // Returning to a tab that already owns the selected plan keeps that choice.
        if (tab.plans.any { it === viewModel.selectedPlan.value }) return
        // A plan already flagged selected wins. Otherwise the first plan whose statusType is
        // neither 7 nor 8 and that has no remark is picked, e.g. [A status 7, B remark "x", C]
        // gives C. With no match, nothing is selected.
        val plan = tab.plans.firstOrNull { it.selected.value == true }
            ?: tab.plans.firstOrNull { it.bean.statusType != 7L && it.bean.statusType != 8L && it.bean.remark.isNullOrBlank() }
            ?: return
        select(tab, plan)
    }

    private fun select(tab: SubscribePageItem, plan: SubscribePlan) {
        // Clears every other plan's flag in this tab, so at most one of its cards shows selected.
        tab.plans.forEach { it.selected.value = it === plan }
        viewModel.selectedPlan.value = plan
    }

    companion object {
        private const val ARG_POSITION = "position"

        fun newInstance(position: Int): Fragment = SubscribePageFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
