/*
 * An abstract offerwall fragment whose subclasses must bind banners from an ad list, optional
 * columns, a pane list and an optional brand banner.
 */
package app.dispatch2

import app.ui2.BaseOfferwallFragment
import app.ui2.BannerBinder
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandBannerEntity

abstract class BrandBannerBinder : BaseOfferwallFragment(),
    BannerBinder {

    abstract override fun bindBanners(
        ads: ArrayList<Ad>,
        columns: List<*>?,
        pane: List<*>,
        brand: BrandBannerEntity?
    )
}
