package app.offerwall.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.j1_2
import co.vellezo.offerwall.data.Tab

/**
 * OfferListFragment 의 pagerAdapter
 */
class PageTabsAdapter(private val fragment: OfferListFragment, fm: FragmentManager) : j1_2(fm) {
    var items = null as List<Tab>?

    override fun getCount(): Int {
        // No tabs yet means zero pages; updateTabs sets the list before notifyDataSetChanged.
        return items?.size ?: 0
    }
}
