package co.vellezo.offerwall

import android.content.Context
import android.content.pm.PackageManager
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

    @JvmField
    val adRepository: AdRepository = AdRepository(LocalAdDataSource(), RemoteAdDataSource(), LocalBannerDataSource(), RemoteLogicListDataSource())

    @JvmStatic
    val repository: AdRepository
        @JvmName("repositoryValue") get() = adRepository

    @JvmStatic
    fun getRepository(): AdRepository = adRepository

    /** The list screen's fragment (a new one is made for each list screen). */
    @JvmField
    var loginActivityClass: Class<*>? = null

    /** The view shown in place of a list or page that failed to load; it takes a Context. */
    @JvmStatic
    var networkErrorViewClass: Class<*> = DefaultNetworkErrorView::class.java

    /** The detail screen's fragment class, the web page's fragment class and the support screen. */
    @JvmField
    var detailActivityClass: Class<*>? = null
    @JvmStatic
    lateinit var viewClass: Class<*>
    @JvmStatic
    lateinit var supportActivityClass: Class<*>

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
}
