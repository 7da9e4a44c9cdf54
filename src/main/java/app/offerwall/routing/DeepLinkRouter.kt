/*
 * Routes deep links and app-level requests to offerwall screens or to system intents, and switches
 * the backend environment. An incoming Uri goes through buildIntent: links whose scheme isn't
 * vellezo are turned into system intents by parseSchemeIntent, and vellezo links open the detail,
 * list or browser screens. The result can then be started with startIntentSafely. setServer
 * rebuilds the network services from the chosen UrlInfo preset. The object also holds shared state
 * in a lazily created session, stored preferences and flags that other code reads and writes
 * directly.
 */
package app.offerwall.routing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import app.network.ApiClient
import app.network.UrlPlaceholders
import app.network.api.OfwApi
import app.network.api.OfwServices
import app.network.api.TrackingServices
import co.vellezo.offerwall.ListTracker
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.show.AOShowActivity
import com.bumptech.glide.b_2
import com.facebook.appevents.i_2
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object DeepLinkRouter {

/**
 * Creates the one shared session on first call; holding LOCK stops two threads from each creating
 * their own.
 */
fun getSession(): OfwSession {
    synchronized(OfwSession.LOCK) {
        if (OfwSession.instance == null) {
            OfwSession.instance = OfwSession()
        }
        return OfwSession.instance!!
    }
}

fun getUserId(): String? = if (VelleZoSdk.getInstance() != null) {
        VelleZoSdk.params.userId
    } else null

/**
 * Does nothing when the environment is unchanged. On a change, cached ads are cleared before the
 * preset is swapped so no ads from the old server stay. The services and the lumberjack endpoint
 * are then rebuilt from the new preset. Any environment not listed falls back to DEFAULT.
 */
fun setServer(server: Environment) {
    if (VelleZoSdk.environment != server) {

        VelleZoSdk.environment = server
        b_2.q("Server Change -> " + server.name)
        VelleZoSdk.adRepository.clearAll()

        when (VelleZoSdk.environment) {
            Environment.STAGE -> VelleZoSdk.serverConfig = UrlInfoPresets.SECOND
            Environment.DEV -> VelleZoSdk.serverConfig = UrlInfoPresets.FOURTH
            Environment.TEST -> VelleZoSdk.serverConfig = UrlInfoPresets.FIRST
            else -> VelleZoSdk.serverConfig = UrlInfoPresets.DEFAULT
        }

        // logicService initialization
        OfwServices.logicService = ApiClient.createService(
            OfwApi::class.java,
            VelleZoSdk.serverConfig.logicUrl
        )
        TrackingServices.logicListService = ApiClient.createService(
            OfwApi::class.java,
            VelleZoSdk.serverConfig.logicListUrl
        )

        AOLumberjack.getInstance()?.setEndPoint(VelleZoSdk.serverConfig.endPoint)
    }
}

/**
 * Does nothing unless the SDK instance exists. Each call clears cached ads and installs a fresh
 * ListTracker as scheduler before the screen opens. Optional extras are added only when not null.
 */
fun showOfferwallActivity(adId: Int?, keepParent: Boolean, tabSlug: String?, tagSlug: String?) {
    if (VelleZoSdk.getInstance() != null) {
        VelleZoSdk.adRepository.clearAll()
        b_2.q(
            "Display current info\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n" +
                "user:\n" +
                "  user_id: " + VelleZoSdk.params.userId + "\n" +
                "  gender: " + VelleZoSdk.params.gender + "\n" +
                "  birth_year: " + VelleZoSdk.params.birthYear + "\n" +
                "device:\n" +
                "  google_ad_id: " + VelleZoSdk.params.googleAdId + "\n" +
                "  is_lat: " + VelleZoSdk.params.isLat + "\n" +
                "app:\n" +
                "  package_name: " + VelleZoSdk.params.packageName + "\n" +
                "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n"
        )
        VelleZoSdk.scheduler = ListTracker()
        val context = VelleZoSdk.getApplicationContext()
        if (context != null) {
            val intent = Intent(context, AOShowActivity::class.java)
            if (adId != null) {
                intent.putExtra("adId", adId.toInt())
            }
            if (tabSlug != null) {
                intent.putExtra("tabSlug", tabSlug)
            }
            if (tagSlug != null) {
                intent.putExtra("tagSlug", tagSlug)
            }
            intent.putExtra("keepParent", keepParent)
            // The application context isn't an Activity, so starting an activity from it needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/**
 * Applies the stored offset to local time: with local 1000 ms and a stored gap of 250, the result
 * is 1250.
 */
fun getServerTimeMillis(): Long =
    System.currentTimeMillis() + timeStore.getLong(BirthYearField.SERVER_TIME_GAP)


fun resolveIntent(context: Context, uri: Uri): Intent? {
    return buildIntent(context, uri)
}

fun buildIntent(context: Context, uri: Uri): Intent? {
    b_2.q("uri=%s", uri)

    // Any scheme other than vellezo is handed to parseSchemeIntent; a URISyntaxException from
    // Intent.parseUri there gives null.
    if (!"vellezo".equals(uri.scheme, ignoreCase = true)) {
        return try {
            parseSchemeIntent(uri)
        } catch (exception: URISyntaxException) {
            b_2.j("parseSchemeIntent URISyntaxException : " + exception.message)
            null
        }
    }

    if ("offerwall".equals(uri.host, ignoreCase = true)) {
        val path = uri.path!!
        // Detail screen for a single ad id
        if (path.contains("/ads/(\\w+)".toRegex())) {
            val matcher = Pattern.compile("/ads/(\\w+)").matcher(uri.path!!)
            val groups = ArrayList<String>()
            if (matcher.find()) {
                // Group 0 is the whole match and group 1 the id: for /ads/42, groups holds
                // "/ads/42" and "42", so AD_ID is 42. For /ads/abc the id isn't a number and the
                // method returns null.
                for (i in 0..matcher.groupCount()) {
                    matcher.group(i)?.let { groups.add(it) }
                }
            }
            return Intent(context, OfwDetailActivity::class.java).apply {
                putExtra("AD_ID", groups[1].toIntOrNull() ?: return null)
            }

            // List screen
        } else if (path.contains("/ads?(\\w+)".toRegex())) {
            val intent = Intent(context, OfwListActivity::class.java).apply {
                putExtra(
                    "EXTRA_TAB_SLUG",
                    uri.getQueryParameter("tab_slug") ?: "all"
                )
                putExtra(
                    "EXTRA_TAG_SLUG",
                    uri.getQueryParameter("tag_slug") ?: "all" // Default to "all"
                )
                putExtra("IS_SPLASH_SHOWN", true)

                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            return intent
        }

    } else if ("inappbrowser".equals(uri.host, ignoreCase = true)) {
        // If the url is missing or can't be parsed, the not-null assertion throws inside the try
        // and the url stays as it came.
        var url = uri.getQueryParameter("url") ?: ""
        try {
            val originalUrl = url.toHttpUrlOrNull()!!
            val builder = originalUrl.newBuilder()

            // Add standard placeholder parameters
            for ((key, value) in UrlPlaceholders.getPlaceholderValues()) {
                // Braces are removed and the key lowercased, so a key "{Ab}" becomes the parameter
                // "ab".
                val processedKey = key.replace("{", "")
                    .replace("}", "")
                    .lowercase(Locale.getDefault())
                builder.addQueryParameter(processedKey, value)
            }

            // Add extra custom parameters
            for ((key, value) in VelleZoSdk.scheduler.extraParams()) {
                // Extra parameters with a null value are skipped.
                value?.let { builder.addQueryParameter(key, it) }
            }

            url = builder.build().toString()
        } catch (ignore: Exception) {
            // A url that cannot be parsed is used unchanged
        }

        val title = uri.getQueryParameter("title")

        // Urls under the configured contact address open the support activity; all others go to
        // i_2.q, with a missing title passed as "".
        if (url.startsWith(VelleZoSdk.serverConfig.contactUrl)) {
            return Intent(context, VelleZoSdk.supportActivityClass).apply {
                putExtra("url", url)
                putExtra("title", title)
            }
        } else {
            return i_2.q(context, url, title ?: "")
        }
    }

    // Also reached for vellezo links with another host, or offerwall paths that match neither
    // pattern.
    return null
}

/**
 * Only intent: links are cleaned after parsing. BROWSABLE is added, and component and selector are
 * cleared, so only activities that accept browsable links can resolve it. The URI grant flags are
 * removed so the link can't hand out read or write access to content. Any other scheme becomes a
 * plain VIEW intent.
 */
fun parseSchemeIntent(uri: Uri): Intent {
    when (uri.scheme) {
        "tel" -> return Intent(Intent.ACTION_DIAL, uri)
        "market" -> return Intent(Intent.ACTION_VIEW, uri)
        "mailto" -> return Intent(Intent.ACTION_SENDTO, uri)
        "intent" -> {
            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            return intent
        }
    }

    return Intent(Intent.ACTION_VIEW, uri.buildUpon().build())
}

/**
 * Returns true only when an activity was started; a null intent gives false.
 */
fun startIntentSafely(context: Context, intent: Intent?): Boolean {
    try {
        if (intent != null) {
            context.startActivity(intent)
            return true
        }
    } catch (exception: URISyntaxException) {
        b_2.j("runProcess URISyntaxException : " + exception.message)
    } catch (exception: ActivityNotFoundException) {
        // Fall back to the store page of the target package
        val targetPackage = intent!!.getPackage()
        if (targetPackage != null) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$targetPackage")
                )

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                b_2.j("goPlayStoreMarket Exception : " + e.message)
            }
        }
    }

    return false
}

@JvmField
var isReady = false

@JvmField
val lock = PreferenceStore()
/**
 * Holds SERVER_TIME_GAP, which getServerTimeMillis adds to local time.
 */
@JvmField
val timeStore = PreferenceStore()

/**
 * Volatile, so a preferences object assigned on one thread is seen on others.
 */
@Volatile
@JvmField
var appPrefs: SharedPreferences? = null
@Volatile
@JvmField
var sessionPrefs: SharedPreferences? = null

/** Debug logging of the offerwall (setDebug). */
@JvmField
var debugEnabled = false
}
