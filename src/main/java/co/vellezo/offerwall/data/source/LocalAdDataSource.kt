package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import io.reactivex.Observable

/**
 * The ads, tabs and placements of the server's last answers, kept in memory. A tab's ads are the
 * ones whose tab_id is the tab's, the "all" tab's every ad not kept off it; ads the user's
 * targeting hides are left out.
 */
class LocalAdDataSource {

    private var ads: List<Ad> = emptyList()
    private var tabs: List<Tab> = emptyList()
    private var placements: List<Placement> = emptyList()

    val isEmpty: Boolean
        get() = ads.isEmpty() && tabs.isEmpty()

    fun clear() {
        ads = emptyList()
        tabs = emptyList()
        placements = emptyList()
    }

    fun saveAdList(adList: List<Ad>) {
        ads = ArrayList(adList)
    }

    fun saveTabList(tabList: List<Tab>) {
        tabs = ArrayList(tabList)
    }

    fun getAdListWithSync(): List<Ad> = ads

    fun getAds(): Ads = Ads(ads.filter { it.isVisible }, tabs)

    fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        callback.onAdListLoaded(ads.filter { it.isVisible }, tabs)
    }

    private fun adsOfTab(tabSlug: String): Pair<List<Ad>, List<Tag>> {
        val tab = tabs.firstOrNull { it.slug == tabSlug }
        val tabAds = if (tabSlug == "all" || tab == null) {
            ads.filter { it.showOnAllTab() }
        } else {
            ads.filter { it.tabId == tab.id }
        }
        return Pair(tabAds.filter { it.isVisible }, tab?.tagList ?: emptyList())
    }

    fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        val (tabAds, tags) = adsOfTab(tabSlug)
        callback.onAdListLoaded(tabAds, tags)
    }

    fun getCachedAdList(tabSlug: String): Observable<Pair<List<Ad>, List<Tag>>> =
        Observable.fromCallable { adsOfTab(tabSlug) }

    fun isPlacementEmpty(): Boolean = placements.isEmpty()

    fun savePlacementList(placementList: List<Placement>) {
        placements = ArrayList(placementList)
    }

    fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        callback.onPlacementListLoaded(placements)
    }

    companion object {
        /** Ads order by priority, highest first. */
        @JvmStatic
        fun a(ad1: Ad, ad2: Ad): Int = ad2.priority.compareTo(ad1.priority)

        /** Ads order by id. */
        @JvmStatic
        fun b(ad1: Ad, ad2: Ad): Int = ad1.id.compareTo(ad2.id)
    }
}
