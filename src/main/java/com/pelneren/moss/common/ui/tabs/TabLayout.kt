package com.pelneren.moss.common.ui.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.R as MaterialR
import com.pelneren.moss.common.util.R
import com.google.android.material.tabs.TabLayout as MaterialTabLayout

/**
 * The material tab bar whose tabs are [Tab]s, which add a text badge: [Tab.setBadgeText] shows
 * it in the custom view's `tab_badge` text (a title-and-badge view is set when the tab has none),
 * [Tab.removeBadge] hides it.
 */
open class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MaterialR.attr.tabStyle,
) : MaterialTabLayout(context, attrs, defStyleAttr) {

    open class Tab : MaterialTabLayout.Tab() {

        fun setBadgeText(text: String) {
            if (customView?.findViewById<TextView>(R.id.tab_badge) == null) {
                val title = getText()
                setCustomView(R.layout.ui_tab_item)
                setText(title)
            }
            customView?.findViewById<TextView>(R.id.tab_badge)?.apply {
                this.text = text
                isVisible = text.isNotEmpty()
            }
        }

        override fun removeBadge() {
            super.removeBadge()
            customView?.findViewById<TextView>(R.id.tab_badge)?.isVisible = false
        }
    }

    interface OnTabSelectedListener : MaterialTabLayout.BaseOnTabSelectedListener<Tab> {
        override fun onTabSelected(tab: Tab?)
        override fun onTabUnselected(tab: Tab?)
        override fun onTabReselected(tab: Tab?)
    }

    override fun newTab(): Tab = super.newTab() as Tab

    override fun getTabAt(index: Int): Tab? = super.getTabAt(index) as Tab?

    // Every tab is created here (the pool of the base class is bypassed), so every tab is a Tab.
    override fun createTabFromPool(): MaterialTabLayout.Tab = Tab()

    override fun releaseFromTabPool(tab: MaterialTabLayout.Tab): Boolean = false

    @Suppress("DEPRECATION")
    fun addOnTabSelectedListener(listener: OnTabSelectedListener) = super.addOnTabSelectedListener(listener)
}
