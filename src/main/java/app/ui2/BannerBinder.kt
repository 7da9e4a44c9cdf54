package app.ui2

import app.dispatch2.AdListContract
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandBannerEntity

/**
 * A tab's list page: it takes its presenter, then the sorted ads with the tab's tags, its banners
 * and the brand banner (if the tab has one).
 */
interface BannerBinder {
    fun setPresenter(presenter: AdListContract)

    fun bindBanners(ads: ArrayList<Ad>, tags: List<*>?, banners: List<*>, brandBanner: BrandBannerEntity?)
}
