/*
 * Fetches banners and popups from the list service, each as an Observable that a
 * ResponseTransformer wraps.
 */
package co.vellezo.offerwall.data.source.remote

import app.handlers.ResponseTransformer
import app.network.api.TrackingServices
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Popups
import io.reactivex.Observable

/** Banners and popups from the offerwall server's list service. */
class RemoteLogicListDataSource {

    /**
     * Unwraps the answer to its banner list before the transformer runs.
     */
    fun getBanners(): Observable<List<Banner>> =
        TrackingServices.api().getBanners().map { it.banners }.compose(ResponseTransformer(0))

    /**
     * Keeps the whole Popups answer rather than its list.
     */
    fun getPopups(): Observable<Popups> =
        TrackingServices.api().getPopups().compose(ResponseTransformer(1))
}
