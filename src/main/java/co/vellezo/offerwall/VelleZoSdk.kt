package co.vellezo.offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import app.offerwall.pager.OfferListFragment
import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.Environment
import app.offerwall.routing.Gender
import app.offerwall.routing.UrlInfo
import app.offerwall.routing.UrlInfoPresets
import app.util.OfferwallPrefs
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.LocalAdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import co.vellezo.offerwall.data.source.local.LocalBannerDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSource
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import androidx.fragment.app.Fragment
import app.detail.DetailFragment
import app.web.WebFragment
import pq.CallbackDispatcher

/**
 * The offerwall SDK's one facade (the tree also calls it OfferwallSdk, VellezoSdk and b_2): its
 * app id and user values, the server it talks to, its settings, the ad repository, and the
 * classes of the screens' parts.
 */
object VelleZoSdk {

    @JvmStatic
    var initialized = false
        private set

    @JvmField
    var applicationContextRef: Context? = null

    @JvmStatic
    val applicationContext: Context?
        @JvmName("applicationContextValue") get() = applicationContextRef

    @JvmStatic
    fun getApplicationContext(): Context? = applicationContextRef

    @JvmField
    var paramsOrNull: VellezoParams? = null

    @JvmStatic
    val params: VellezoParams
        @JvmName("paramsValue") get() = paramsOrNull!!

    @JvmStatic
    fun getParams(): VellezoParams = params

    @JvmField
    var environment: Environment? = null

    @JvmField
    var serverConfig: UrlInfo = UrlInfoPresets.DEFAULT

    @JvmField
    var browserParams: OfferwallConfig = OfferwallConfig()

    @JvmField
    var isTester = false

    /** Runtime switches: with communication off the list asks for no banners or popups. */
    class Config {
        @JvmField
        var enableCommunication = true
    }

    @JvmField
    val config = Config()

    /** The reward name and unit used while the server has named no reward type. */
    @JvmField
    var stringOne = "포인트"
    @JvmField
    var emptyString = ""

    /** Where the user left the list for a detail page; its values go with the requests. */
    @JvmField
    var scheduler = ListTracker()

    /** Where user events go, and the repository that records them (made on first use). */
    @JvmField
    val trackingRemoteDataSource: Lazy<Any?> = lazy { app.offerwall.routing.DependencyProvider.remoteDataSourceProvider.invoke() }
    @JvmField
    val trackingRepository: Lazy<Any?> = lazy { app.offerwall.routing.DependencyProvider.repositoryProvider.invoke() }

    @JvmField
    val adRepository: AdRepository = AdRepository(LocalAdDataSource(), RemoteAdDataSource(), LocalBannerDataSource(), RemoteLogicListDataSource())

    @JvmStatic
    val repository: AdRepository
        @JvmName("repositoryValue") get() = adRepository

    @JvmStatic
    fun getRepository(): AdRepository = adRepository

    /** The list screen's fragment (a new one is made for each list screen). */
    @JvmField
    var loginActivityClass: Class<*>? = OfferListFragment::class.java

    /** The view shown in place of a list or page that failed to load; it takes a Context. */
    @JvmStatic
    var networkErrorViewClass: Class<*> = DefaultNetworkErrorView::class.java

    /** The detail screen's fragment class, the web page's fragment class and the support screen. */
    @JvmField
    var detailActivityClass: Class<*>? = DetailFragment::class.java
    @JvmStatic
    var viewClass: Class<out Fragment> = WebFragment::class.java
    @JvmStatic
    var supportActivityClass: Class<*> = OfwSupportActivity::class.java

    /**
     * Keeps the application context, the app id and the stored user values; preferences are
     * opened here, and the event tracker starts on the server's endpoint.
     */
    @JvmStatic
    fun initialize(context: Context, appId: String?) {
        val app = context.applicationContext ?: context
        applicationContextRef = app
        DeepLinkRouter.appPrefs = OfferwallPrefs.getOfferwallPrefs(app)
        DeepLinkRouter.sessionPrefs = app.getSharedPreferences("co.vellezo.offerwall.prefs.session", Context.MODE_PRIVATE)
        val params = paramsOrNull ?: VellezoParams(app, appId)
        params.appId = appId
        paramsOrNull = params
        AOLumberjack.init(app).setEndPoint(serverConfig.endPoint)
        initialized = true
    }

    /** This facade once initialize has run, else null. */
    @JvmStatic
    fun getInstance(): VelleZoSdk? = if (initialized) this else null

    @JvmStatic
    fun setGender(gender: Gender) {
        params.gender = gender
        DeepLinkRouter.timeStore.putStringByField(app.offerwall.routing.BirthYearField.GENDER, gender.code)
    }

    @JvmStatic
    fun setBirthYear(birthYear: Int) {
        params.birthYear = birthYear
        OfferwallPrefs.saveBirthYear(birthYear)
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        val context = applicationContextRef ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The SDK's user and device values, which the detail screen refreshes in the background. */
    @JvmStatic
    fun getClient(): VellezoParams = params

    /** Opens the page at [url] (a detail or in-app browser link the router knows, else a browser). */
    @JvmStatic
    fun openDetailPage(sdk: VelleZoSdk, url: String) {
        val context = sdk.applicationContextRef ?: return
        val uri = Uri.parse(url)
        val intent = (DeepLinkRouter.resolveIntent(context, uri) ?: Intent(Intent.ACTION_VIEW, uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DeepLinkRouter.startIntentSafely(context, intent)
    }

    /** The help page: the server's contact page in the support screen. */
    @JvmStatic
    fun openInAppBrowser() {
        val context = applicationContextRef ?: return
        val uri = Uri.parse("vellezo://inappbrowser").buildUpon()
            .appendQueryParameter("url", serverConfig.contactUrl)
            .appendQueryParameter("title", browserParams.inquiryLabel)
            .build()
        val intent = DeepLinkRouter.resolveIntent(context, uri)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DeepLinkRouter.startIntentSafely(context, intent)
    }

    /** Completes the delayed CPC [clickKey]; [callback] gets the server's answer or its error. */
    @JvmStatic
    fun completeDelayCpc(clickKey: String, callback: (Any?) -> Unit) {
        OfwServices.api().complete(clickKey)
            .compose(ResponseTransformer(20))
            .subscribe(CallbackDispatcher(callback, 30), CallbackDispatcher(callback, 31))
    }

    /** Takes part in the ad [adId] for a web page; [callback] gets the answer or its error. */
    @JvmStatic
    fun participate(adId: Int, callback: (Any?) -> Unit) {
        OfwServices.api().participate(adId)
            .compose(ResponseTransformer(21))
            .subscribe(CallbackDispatcher(callback, 32), CallbackDispatcher(callback, 33))
    }
}
