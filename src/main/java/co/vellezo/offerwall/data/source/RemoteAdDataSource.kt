/*
 * Each call goes to the api and then through a ResponseTransformer, each with its own number.
 * getAdList runs through getAds, so only ad-list loads update loadedAt, the value isExpired reads.
 */
package co.vellezo.offerwall.data.source

import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import co.vellezo.offerwall.data.Ads
import io.reactivex.Observable

/**
 * Ads from the offerwall server's logic service. Requests run off the main thread and answer on
 * it. An ad list older than ten minutes counts as expired.
 */
class RemoteAdDataSource {

    /**
     * Starts at 0, so isExpired is true until the first list arrives.
     */
    private var loadedAt = 0L

    val isExpired: Boolean
        get() = System.currentTimeMillis() - loadedAt > EXPIRY_MILLIS

    fun getAds(from: String): Observable<Ads> =
        OfwServices.api().getAds(from)
            .doOnNext { loadedAt = System.currentTimeMillis() }
            .compose(ResponseTransformer(0))

    fun getAd(params: Int, from: String, callback: AdDataSource.GetAdCallback) {
        OfwServices.api().getAd(params, from)
            .compose(ResponseTransformer(1))
            .subscribe({ callback.onAdLoaded(it) }, { callback.onDataNotAvailable(it) })
    }

    fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        getAds(from).subscribe({ callback.onAdListLoaded(it.ads, it.tabs) }, { callback.onDataNotAvailable(it) })
    }

    fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        OfwServices.api().getPlacements()
            .compose(ResponseTransformer(2))
            .subscribe({ callback.onPlacementListLoaded(it) }, { callback.onDataNotAvailable(it) })
    }

    companion object {
        /**
         * 10 × 60 × 1000 = 600,000 ms, or ten minutes.
         */
        private const val EXPIRY_MILLIS = 10 * 60 * 1000L
    }
}
