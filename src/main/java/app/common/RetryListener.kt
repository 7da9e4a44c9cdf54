package app.common

import app.offerwall.pager.OfferListFragment
import app.offerwall.pager.OfferListPresenter

/**
 * The retry button's listener of a screen that failed to load; kind 3 is the tabbed list screen,
 * which loads its list again.
 */
class RetryListener(private val owner: Any, private val kind: Int) : app.support.RetryListener {
    override fun onRetry() {
        val fragment = owner as OfferListFragment
        (fragment.presenter as OfferListPresenter).loadAds()
    }
}
