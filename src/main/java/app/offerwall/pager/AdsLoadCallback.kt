/*
 * Routes the results of the presenter's ad list requests. Kinds 0 and 2 pass the ads and tabs to
 * OfferListPresenter.handleAds. Any other kind passes the Throwable to handleError.
 */
package app.offerwall.pager

import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.ListPagerEntity

/**
 * Success and error callbacks of the ad list requests; [kind] selects the handler.
 */
class AdsLoadCallback(private val presenter: OfferListPresenter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        val p = presenter
        when (kind) {
            0 -> {
                v as ListPagerEntity
                OfferListPresenter.handleAds(p, v.ads, v.tabs)
                // Only the first-load response (kind 0) carries popup entities, so kind 2 leaves
                // the stored ones unchanged.
                p.popupEntities = v.popupEntities
            }
            1 -> {
                v as Throwable
                OfferListPresenter.handleError(p, v)
            }
            2 -> {
                v as Ads
                OfferListPresenter.handleAds(p, v.ads, v.tabs)
            }
            else -> {
                v as Throwable
                OfferListPresenter.handleError(p, v)
            }
        }
    }
}
