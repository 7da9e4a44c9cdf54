package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.data.Banner

/** The banners of the server's last answer, kept until cleared. */
class LocalBannerDataSource {

    private var banners: List<Banner>? = null

    fun isNull(): Boolean = banners == null

    fun saveBanners(list: List<Banner>) {
        banners = ArrayList(list)
    }

    fun getBanners(): List<Banner> = banners ?: emptyList()

    fun clear() {
        banners = null
    }

    companion object {
        /** Banners order by priority, highest first. */
        @JvmStatic
        fun a(banner1: Banner, banner2: Banner): Int = banner2.priority.compareTo(banner1.priority)
    }
}
