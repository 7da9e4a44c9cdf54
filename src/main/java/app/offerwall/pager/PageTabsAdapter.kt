package app.offerwall.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.dispatch2.AdListPresenter
import brandlist.BrandListFragment
import co.vellezo.offerwall.data.Tab

/**
 * OfferListFragment 의 pagerAdapter
 */
class PageTabsAdapter(private val fragment: OfferListFragment, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var items = null as List<Tab>?

    override fun getCount(): Int {
        // No tabs yet means zero pages; updateTabs sets the list before notifyDataSetChanged.
        return items?.size ?: 0
    }

    /**
     * The page of the tab at [position]: a list page with its own presenter on the tab's slug,
     * joined to this screen's presenter (which reloads it when the ads arrive). The page of the
     * tab the screen opened on starts on the tag the screen was given.
     */
    override fun getItem(position: Int): Fragment {
        val tab = items!![position]
        val pagerPresenter = fragment.presenter as OfferListPresenter
        val page = BrandListFragment()
        val presenter = AdListPresenter(pagerPresenter.repository, page)
        presenter.tabSlug = tab.slug
        presenter.listPager = fragment
        if (tab.slug == pagerPresenter.tabSlug) {
            pagerPresenter.lastTabSlug?.let { presenter.tagSlug = it }
        }
        pagerPresenter.pendingRefreshes[tab.slug] = presenter
        return page
    }
}
