/*
 * Supplies offerwall ads, tabs, placements, banners, popups and share links by combining local
 * caches with remote sources. List reads use the local store while it holds data and the cache is
 * not dirty. Otherwise the remote result is saved locally, per-reward-type totals of claimable ads
 * are written as JSON to DeepLinkRouter.timeStore, and the answer is read back from the local
 * store. getListEntity and getListPagerEntity zip the ads with banners and popups, keeping only
 * those that pass the isValidForDisplay checks against the ads. clearAll resets both dirty flags,
 * and getTotalValidRewards reads the stored totals or refetches to rebuild them.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.BannerDisplayType
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.ListEntity
import co.vellezo.offerwall.data.ListPagerEntity
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.PopupDisplayType
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.ShowStatus
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.local.LocalBannerDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSource
import co.vellezo.offerwall.data.toAdBannerEntity
import co.vellezo.offerwall.data.toAdPopupEntity
import co.vellezo.offerwall.data.toImageBannerEntity
import co.vellezo.offerwall.data.toImagePopupEntity
import com.bumptech.glide.b_2
import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import reward.RewardProvider
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import io.reactivex.Observable
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Routes reads between the two ad sources and the banner sources, and keeps the local store and
 * the stored reward totals in step with each remote load.
 */
class AdRepository(
    var localDataSource: LocalAdDataSource,
    var remoteDataSource: RemoteAdDataSource,
    private val localBannerDataSource: LocalBannerDataSource,
    private val remoteLogicListDataSource: RemoteLogicListDataSource
) : AdDataSource {

    /**
     * The getter ORs in remoteDataSource.isExpired, so after a remote load sets this to false it
     * still reads true while the remote side reports expiry, forcing the next getAdList or getAds
     * back to the network.
     */
    var cacheIsDirty = false
        get() = field || remoteDataSource.isExpired
    /**
     * Starts true, so the first getPlacementList goes to the remote source even if the local store
     * already holds placements.
     */
    var placementCacheIsDirty = true

    fun clearAll() {
        localDataSource.clear()
        localBannerDataSource.clear()

        // Setting both flags makes the next ad list and placement reads go remote, whatever local
        // state clear leaves behind.
        cacheIsDirty = true
        placementCacheIsDirty = true
    }

    fun generateShareLink(adId: Int, target: String): Observable<ShareLinkResult> {
        // The body is the SDK parameters plus ad_id; put overwrites any ad_id already present in
        // those parameters.
        val params = OfferwallSdk.getParams().toHashMap()
        val json = JSONObject(params).apply {
            put("ad_id", adId)
        }.toString()
        // The target is passed as the service argument and the JSON string becomes the request
        // body, with the response passed through ResponseTransformer(16).
        return OfwServices.api()
            .createShareLink(target, json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .compose(ResponseTransformer(16))
    }

    override fun getAd(params: Int, from: String, callback: AdDataSource.GetAdCallback) {
        getAdFromRemoteDataSource(params, from, callback)
    }

    /**
     * Single ads are never cached: the remote answer or error is handed straight to the caller's
     * callback.
     */
    private fun getAdFromRemoteDataSource(params: Int, from: String, callback: AdDataSource.GetAdCallback) {
        remoteDataSource.getAd(params, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                callback.onAdLoaded(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }

    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        // Both conditions must hold; an empty store or a dirty or expired cache sends the request
        // remote.
        if (!localDataSource.isEmpty && !cacheIsDirty) {
            localDataSource.getAdList(from, callback)
            return
        }
        getAdListFromRemoteDataSouce(from, callback)
    }

    fun getAdListFromRemoteDataSouce(from: String, callback: AdDataSource.LoadAdListCallback) {
        remoteDataSource.getAdList(from, object : AdDataSource.LoadAdListCallback {
            override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                // Marks the cache fresh before saving, so later reads can use the local path until
                // clearAll or remote expiry.
                cacheIsDirty = false
                localDataSource.saveTabList(tabs)
                localDataSource.saveAdList(adList)
                // Sum the accumulable rewards of still claimable ads per reward type and store them
                try {
                    // Only ads that are not completed, have status NONE or NORMAL and have the
                    // call to action enabled count as still claimable.
                    val rewards = localDataSource.getAdListWithSync().asSequence()
                        .filter {
                            !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) &&
                                    it.isCallToActionEnabled
                        }
                        .groupBy { it.rewardTypeId }
                    val json = JSONObject()
                    // Each group from groupBy holds at least one ad, so reduce always has an
                    // element; reward types that RewardProvider does not know are skipped.
                    // Example: two type-1 ads worth 100 and 50 give one key for that type with
                    // value 150.
                    rewards.keys.forEach { rewardTypeId ->
                        rewards[rewardTypeId]?.let { rewardAds ->
                            RewardProvider.getRewardType(rewardTypeId)?.let { type ->
                                json.put(
                                    type.toJsonString(),
                                    rewardAds.asSequence().map { it.accumulableReward }.reduce { acc, reward -> acc + reward }
                                )
                            }
                        }
                    }
                    // getTotalValidRewardsImpl reads this JSON back.
                    DeepLinkRouter.timeStore.putStringByField(BirthYearField.TOTAL_VALID_REWARDS, json.toString())
                } catch (e: Exception) {
                    // Any failure while totalling is caught here, so the ad list is still
                    // delivered and the stored totals are left as they were.
                    b_2.j(e.message)
                }
                // Answering from the local store makes the remote path return the same view the
                // cached path would.
                localDataSource.getAdList(from, callback)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }

        })
    }

    fun getAds(from: String): Observable<Ads> {
        if (!localDataSource.isEmpty && !cacheIsDirty) {
            // Serves the cached ads as a single emission with no network call.
            return Observable.just(localDataSource.getAds())
        }
        return getAdsRemoteDataSource(from)
    }

    private fun getAdsRemoteDataSource(from: String): Observable<Ads> {
        // Runs the same save-and-total steps as the callback version, once for each emission of
        // the remote stream.
        return remoteDataSource.getAds(from).map {
            cacheIsDirty = false
            localDataSource.saveTabList(it.tabs)
            localDataSource.saveAdList(it.ads)
            // Sum the accumulable rewards of still claimable ads per reward type and store them
            try {
                val rewards = localDataSource.getAdListWithSync().asSequence()
                    .filter { ad ->
                        !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) &&
                                ad.isCallToActionEnabled
                    }
                    .groupBy { ad -> ad.rewardTypeId }
                val json = JSONObject()
                rewards.keys.forEach { rewardTypeId ->
                    rewards[rewardTypeId]?.let { rewardAds ->
                        RewardProvider.getRewardType(rewardTypeId)?.let { type ->
                            json.put(
                                type.toJsonString(),
                                rewardAds.asSequence().map { ad -> ad.accumulableReward }.reduce { acc, reward -> acc + reward }
                            )
                        }
                    }
                }
                DeepLinkRouter.timeStore.putStringByField(BirthYearField.TOTAL_VALID_REWARDS, json.toString())
            } catch (e: Exception) {
                b_2.j(e.message)
            }
            // Returns the freshly saved local ads rather than the raw remote ones.
            localDataSource.getAds()
        }
    }

    private fun getBanners(): Observable<List<Banner>> {
        // Banners are fetched remotely only while the local banner store reports isNull; once they
        // are saved, later calls reuse them until clearAll.
        return (if (localBannerDataSource.isNull()) {
            remoteLogicListDataSource.getBanners().map {
                localBannerDataSource.saveBanners(it)
                localBannerDataSource.getBanners()
            }
        } else {
            Observable.just(localBannerDataSource.getBanners())
        }).onErrorReturn {
            b_2.j("Repository getBanners Error : ${it.message}")
            emptyList()
        }
    }

    private fun getPopups(): Observable<List<Popup>> {
        // Popups are fetched remotely on every call and sorted so the highest priority comes
        // first, e.g. priorities 1, 5, 3 become 5, 3, 1.
        return remoteLogicListDataSource.getPopups()
            .map { it.popups.sortedWith(POPUP_PRIORITY_DESC) }
            .onErrorReturn {
                b_2.j("Repository getPopups Error : ${it.message}")
                emptyList()
            }
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        localDataSource.getCachedAdList(tabSlug, callback)
    }

    fun getListEntity(tabSlug: String): Observable<ListEntity> {
        // Unlike getListPagerEntity, this reads only the local cache for the tab slug and never
        // triggers a remote ad load.
        val adsSourceObserver = localDataSource.getCachedAdList(tabSlug)
        // With communication disabled, banners are neither requested nor built.
        if (!OfferwallSdk.config.enableCommunication) {
            return adsSourceObserver.map { (ads, tabs) -> ListEntity(ads, tabs, emptyList()) }
        }
        val bannersSourceObserver = getBanners()
        // zip pairs emissions in order, so a result is produced only after both the ads and the
        // banners have emitted.
        return Observable.zip(adsSourceObserver, bannersSourceObserver) { (ads, tabs), banners ->
            val bannerEntities = createBannerEntities(ads, banners)
            ListEntity(ads, tabs, bannerEntities)
        }
    }

    fun getListPagerEntity(from: String): Observable<ListPagerEntity> {
        // Goes through getAds, so this may hit the network when the cache is empty, dirty or
        // expired.
        val adsSourceObserver = getAds(from)
        if (!OfferwallSdk.config.enableCommunication) {
            return adsSourceObserver.map { ads -> ListPagerEntity(ads.ads, ads.tabs, emptyList()) }
        }
        val bannersSourceObserver = getBanners()
        val popupsSourceObserver = getPopups()
        // The result waits for ads, banners and popups; popup entities are built against the ads
        // from the same emission.
        return Observable.zip(adsSourceObserver, bannersSourceObserver, popupsSourceObserver) { ads, _, popups ->
            val popupEntities = createPopupEntities(ads.ads, popups)
            ListPagerEntity(ads.ads, ads.tabs, popupEntities)
        }
    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        // Uses local placements only when present and marked fresh.
        if (!localDataSource.isPlacementEmpty() && !placementCacheIsDirty) {
            localDataSource.getPlacementList(callback)
            return
        }
        getPlacementListFromRemote(callback)
    }

    private fun getPlacementListFromRemote(callback: AdDataSource.LoadPlacementListCallback) {
        remoteDataSource.getPlacementList(object : AdDataSource.LoadPlacementListCallback {

            override fun onPlacementListLoaded(placementList: List<Placement>) {
                // Clears the flag before saving; the callback is then served from the local store.
                placementCacheIsDirty = false
                localDataSource.savePlacementList(placementList)
                localDataSource.getPlacementList(callback)
            }
            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }

        })
    }


    /**
     * Replaces every {ad_id} placeholder with the ad id, e.g. "go?ad={ad_id}" with id 42 becomes
     * "go?ad=42"; with a null ad the link is returned unchanged, placeholder included.
     */
    private fun Ad?.replaceLandingUrl(link: String): String {
        return if (this != null && link.contains("{ad_id}")) link.replace(
            "{ad_id}",
            this.id.toString()
        ) else link
    }

    // An ad with show status -1 is only shown when the banner or popup is meant for testers
    private fun Ad.isValidForDisplay(targetShowStatus: ShowStatus?): Boolean {
        // Returns false when the call to action is disabled, or when showStatus is -1 and the
        // target status is not TESTER; e.g. an enabled ad with showStatus -1 passes only for a
        // TESTER target.
        return !(!isCallToActionEnabled || (showStatus == -1 &&
                targetShowStatus != ShowStatus.TESTER))
    }

    private fun Banner.isValidForDisplay(ad: Ad?): Boolean {
        // Rejects a banner that names a campaign with no matching ad, or whose matching ad fails
        // the ad check under the banner's showStatus; a banner with no campaign always passes.
        return !(ad == null && campaignId != null ||
                ad != null && !ad.isValidForDisplay(showStatus))
    }

    /**
     * Same rule as for banners, using the popup's campaign and showStatus.
     */
    private fun Popup.isValidForDisplay(ad: Ad?): Boolean {
        return !(ad == null && campaignId != null ||
                ad != null && !ad.isValidForDisplay(showStatus))
    }

    private fun createBannerEntities(ads: List<Ad>, banners: List<Banner>): List<BannerEntity> {
        // With no banners the ads are never scanned.
        if (banners.isEmpty()) return emptyList()
        val bannerEntities = mutableListOf<BannerEntity>()
        val filteredBanners = banners.filter { it.isVisible }
        filteredBanners.forEach { banner ->
            val ad = banner.campaignId?.let { campaignId ->
                ads.find { it.campaignId == campaignId }
            }
            // Hidden banners were dropped above; this skips banners that fail the campaign and
            // tester checks.
            if (!banner.isValidForDisplay(ad)) return@forEach
            val landingUrl = ad.replaceLandingUrl(banner.landingUrl)
            // Only the two listed display types add an entity; AD_RESOURCE also needs a matching
            // ad, while image-only banners are added without one.
            when (banner.bannerDisplayTypeId) {
                BannerDisplayType.AD_RESOURCE ->
                    ad?.run { bannerEntities.add(banner.toAdBannerEntity(this, landingUrl)) }
                BannerDisplayType.POPUP_IMAGE_ONLY ->
                    bannerEntities.add(banner.toImageBannerEntity(landingUrl))
            }
        }
        return bannerEntities
    }

    private fun createPopupEntities(ads: List<Ad>, popups: List<Popup>): List<PopupEntity> {
        if (popups.isEmpty()) return emptyList()
        val popupEntities = mutableListOf<PopupEntity>()
        val filteredPopups = popups.filter { it.isVisible }
        // Popups keep the priority order from getPopups, because entities are appended in
        // iteration order.
        filteredPopups.forEach { popup ->
            val ad = popup.campaignId?.let { campaignId ->
                ads.find { it.campaignId == campaignId }
            }
            if (!popup.isValidForDisplay(ad)) return@forEach
            val landingUrl = ad.replaceLandingUrl(popup.landingUrl)
            when (popup.popupDisplayTypeId) {
                PopupDisplayType.AD_RESOURCE ->
                    ad?.run { popupEntities.add(popup.toAdPopupEntity(this, landingUrl)) }
                PopupDisplayType.POPUP_IMAGE_ONLY ->
                    popupEntities.add(popup.toImagePopupEntity(landingUrl))
            }
        }
        return popupEntities
    }

    companion object {
        /**
         * Arguments are compared in reverse, which gives descending priority.
         */
        @JvmField
        val POPUP_PRIORITY_DESC = Comparator<Popup> { popup1, popup2 ->
            popup2.priority.compareTo(popup1.priority)
        }

        // DataSourceCallback's mapping steps (its types 0 to 6): each hands the value to the callback
        // and returns what the callback makes of it.
        @JvmStatic fun mapAdList(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapAd(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapParticipation(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapReward(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapTabs(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapConfig(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
        @JvmStatic fun mapResponse(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
    }

    fun getTotalValidRewards(callBack: (Map<RewardType, Int>) -> Unit) {
        // Stored totals count only while TOOL_TIP_EXPIRED_AT is at or after the server time; the
        // stored string just gates this, and getTotalValidRewardsImpl parses it again.
        val total: Map<RewardType, Int>? =
            DeepLinkRouter.timeStore.getStringByField(BirthYearField.TOTAL_VALID_REWARDS)
                ?.takeIf { DeepLinkRouter.timeStore.getLong(BirthYearField.TOOL_TIP_EXPIRED_AT) >= DeepLinkRouter.getServerTimeMillis() }
                ?.let {
                    return@let getTotalValidRewardsImpl()
                }
        if (total != null) {
            callBack(total)
            return
        }

        // Clears the stored totals before refetching, so a failed fetch cannot report the old
        // values.
        DeepLinkRouter.timeStore.putStringByField(BirthYearField.TOTAL_VALID_REWARDS, null)
        // The remote load recomputes and stores the totals, and the callback then reads them; it
        // fires on both success and failure.
        getAdListFromRemoteDataSouce("tooltip",object : AdDataSource.LoadAdListCallback {
            override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                callBack(getTotalValidRewardsImpl())
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callBack(getTotalValidRewardsImpl())
            }

        })
    }

    /**
     * Parses the stored JSON into reward types, skipping keys that RewardType.fromJson does not
     * recognise; any exception stops parsing and returns the entries read so far, or an empty map.
     */
    fun getTotalValidRewardsImpl(): MutableMap<RewardType, Int> {
        val result = mutableMapOf<RewardType, Int>()

        try {
            val json = JSONObject(DeepLinkRouter.timeStore.getStringByField(BirthYearField.TOTAL_VALID_REWARDS))
            val keyIterator = json.keys()
            while (keyIterator.hasNext()) {
                val key = keyIterator.next()
                RewardType.fromJson(key)?.apply { result[this] = json.getInt(key) }
            }
        } catch (e: Exception) {
            b_2.j(e.message)
        }

        return result
    }
}
