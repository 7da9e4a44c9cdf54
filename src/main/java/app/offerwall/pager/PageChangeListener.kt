package app.offerwall.pager

import androidx.viewpager.widget.ViewPager

/**
 * Keeps the tab bar and the presenter on the page the pager shows: a swipe to another page selects
 * its tab.
 */
class PageChangeListener(private val fragment: OfferListFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val tab = fragment.tabBar.getTabAt(position) ?: return
        if (fragment.tabBar.selectedItem != tab) {
            fragment.tabBar.selectedItem = tab
        }
        fragment.tabBar.scrollToCenter(position)
        (fragment.presenter as OfferListPresenter).tabSlug = tab.getSlug()
    }
}
