/*
 * Keeps the pager in step with the tab bar: selecting a tab jumps the ViewPager to that tab's
 * index without smooth scrolling, and unselect and reselect do nothing.
 */
package app.offerwall.pager

import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem

class TabSelectListener(private val fragment: OfferListFragment) : ANTabBar.OnANTabSelectedListener {

    override fun onTabSelected(tab: ANTabBarItem) {
        val index = fragment.tabBar.getIndexAt(tab)
        fragment.viewPager.setCurrentItem(index, false)
    }

    override fun onTabUnselected(tab: ANTabBarItem?) {}

    override fun onTabReselected(tab: ANTabBarItem) {}
}
