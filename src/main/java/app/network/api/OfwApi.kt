package app.network.api

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.ShareLinkResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The offerwall server's API. The logic service (serverConfig.logicUrl) answers ads, one ad,
 * placements and share links; the list service (serverConfig.logicListUrl) banners and popups.
 * Every GET also carries the SDK's query parameters (RequestHeaderInterceptor).
 */
interface OfwApi {

    @GET("ads")
    fun getAds(@Query("from") from: String): Observable<Ads>

    @GET("ads/{id}")
    fun getAd(@Path("id") id: Int, @Query("from") from: String): Observable<Ad>

    @GET("placements")
    fun getPlacements(): Observable<List<Placement>>

    @POST("ads/share-link/{target}")
    fun createShareLink(@Path("target") target: String, @Body body: RequestBody): Observable<ShareLinkResult>

    @GET("banners")
    fun getBanners(): Observable<Banners>

    @GET("popups")
    fun getPopups(): Observable<Popups>
}
