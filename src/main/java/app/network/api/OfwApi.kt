package app.network.api

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.ShareLinkResult
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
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

    /** Takes part in an ad: the click key, the landing page and, for a delayed CPC, its wait. */
    @POST("ads/{id}/participate")
    fun participate(@Path("id") id: Int): Observable<Participate>

    /** The ad that a landing vellezo://offerwall/ads/<id> stands for. */
    @GET("ads/{id}/child")
    fun fetchAd(@Path("id") id: Int): Observable<FindChildAdResult>

    /** Completes a delayed CPC once its wait has passed. */
    @FormUrlEncoded
    @POST("ads/complete")
    fun complete(@Field("click_key") clickKey: String): Observable<ResponseBody>

    /** An app installed for a CPI ad the user took part in. */
    @FormUrlEncoded
    @POST("postback/install")
    fun installPostback(@Field("click_key") clickKey: String): Observable<ResponseBody>
}
