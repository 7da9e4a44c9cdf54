package app.offerwall.action

import brandlist.BrandListFragment
import co.vellezo.offerwall.data.BannerEntity

/**
 * A banner pager's click handler: told the banner and its index, the list page (kind 17) opens the
 * banner's landing.
 */
class ResponseCallback(private val owner: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(banner: Any?, index: Any?): Any? {
        (owner as BrandListFragment).openDetailPage((banner as BannerEntity).landingUrl, null, "banner")
        return Unit
    }
}
