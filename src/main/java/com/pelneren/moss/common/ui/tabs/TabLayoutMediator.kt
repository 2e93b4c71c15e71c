package com.pelneren.moss.common.ui.tabs

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator as MaterialTabLayoutMediator

/**
 * Keeps a [TabLayout]'s tabs in step with a [ViewPager2]'s pages; [strategy] sets up each tab
 * (text, custom view) for its page position.
 */
class TabLayoutMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    strategy: (tab: TabLayout.Tab, position: Int) -> Unit,
) {
    private val mediator = MaterialTabLayoutMediator(tabLayout, viewPager) { tab, position ->
        strategy(tab as TabLayout.Tab, position)
    }

    val isAttached: Boolean get() = mediator.isAttached

    fun attach() = mediator.attach()

    fun detach() = mediator.detach()
}
