/*
 * Adapts one untyped delegate to several interfaces. Most methods cast the delegate to the type
 * they need, so only the methods that match the delegate given at construction work, and a
 * mismatched cast throws ClassCastException. The WebView provider methods wrap the delegate's
 * results in boundary proxies. logEvent queues a PendingTask, onAdLoaded unpacks a PendingTask
 * delegate into an AdStore, and buildViewState derives JSON from the UI mode.
 */
package app.webview

import adcache.AdStore
import admodel.LoadedAd
import ads.AdLoadListener
import ads.AdRequest
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import app.util.Boundary
import cache.LruStore
import com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
import crypto.SessionCrypto
import device.DeviceModes
import java.util.UUID
import legacy.PrePieImpl
import app.logging.InstanceLogger
import media.MediaIds
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import platform.PieImpl
import enums.EnumOrdinals
import database.DatabaseHelper
import storage.InsertErrorMessage
import store.SizedStore
import support.SupportInterface
import tasks.PendingTask
import shared.SharedValues
import viewstate.CategorySwitch
import viewstate.ViewStateJson
import webkit.WebViewFactoryProvider

/*
 * Wraps a single delegate object. Depending on how it was constructed, the delegate is a WebView
 * provider factory, an event service, a database helper, an ad-load task or another stored value.
 */
class WebViewProviderAdapter(val delegate: Any?) :
    EventLogger, SupportInterface, WebViewFactoryProvider, AdLoadListener {

    /**
     * Variant 6 gives SizedStore(10) and 7 gives LruStore(5, 1.0f, false). Any other value picks
     * PieImpl(5) on API 28 and up, else PrePieImpl(5); for example, variant 0 on API 30 yields
     * PieImpl(5).
     */
    constructor(variant: Int) : this(
        when (variant) {
            6 -> SizedStore(10)
            7 -> LruStore(5, 1.0f, false)
            else -> if (Build.VERSION.SDK_INT >= 28) PieImpl(5) else PrePieImpl(5)
        }
    )

    /**
     * The cast to Any selects the primary constructor; without it, overload resolution would pick
     * this constructor again and form a delegation cycle.
     */
    constructor(databaseHelper: DatabaseHelper) : this(databaseHelper as Any)

    override fun getStatics(): StaticsBoundaryInterface? {
        return Boundary.newProxy(
                StaticsBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).statics
        )
    }

    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {
        return Boundary.newProxy(
                WebViewProviderBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        )
    }

    override fun getSupportedFeatures(): Array<String>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        return Boundary.newProxy(
                ProfileStoreBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).profileStore
        )
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return Boundary.newProxy(
                WebkitToCompatConverterBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        )
    }

    fun buildViewState(view: View?): JSONObject {
        // Stays false unless the category maps to 1 in CategorySwitch.mapping.
        var noOutputDevice = false
        val state = ViewStateJson.create(0, 0, 0, 0)
        val uiModeManager = DeviceModes.uiModeManager
        // Device category as an ordinal-encoded value; only television mode gets its own category
        val category = if (uiModeManager == null) {
            // Without a UiModeManager the category falls back to 2, the same value every mode type
            // except 4 gets.
            2
        } else {
            when (uiModeManager.currentModeType) {
                1 -> 2
                4 -> SharedValues.tvCategory
                else -> 2
            }
        }
        when (CategorySwitch.mapping[EnumOrdinals.ordinalOf(category)]) {
            1 -> noOutputDevice = true
            else -> {}
        }
        // A JSONException is swallowed, so the object is then returned without the noOutputDevice
        // key.
        try {
            state.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
        }
        return state
    }

    fun acquire(eventDispatcher: EventDispatcher?) {}

    /**
     * A null delegate yields null, and a non-null delegate of another type throws.
     */
    fun getCryptoConfig(): SessionCrypto? = delegate as SessionCrypto?

    fun getSchemeUuid(): UUID = MediaIds.schemeUuid

    fun getState(): Int = 1

    fun insert(tableName: String, contentValue: ContentValues): Long {
        // Any failure, including a delegate that is not a DatabaseHelper, is logged and reported
        // as -1, the same value SQLiteDatabase.insert returns on its own errors.
        return try {
            (delegate as DatabaseHelper).writableDatabase.insert(tableName, null, contentValue)
        } catch (e: Throwable) {
            InstanceLogger.print(1, e, message = InsertErrorMessage(this))
            -1L
        }
    }

    fun release(eventDispatcher: EventDispatcher?) {}

    override fun onAdLoaded() {
        // The task's target, key and value must be an AdStore, an AdRequest and a LoadedAd, and
        // the ad is stored under the request's id.
        val task = delegate as PendingTask
        (task.target as AdStore).ads.put((task.key as AdRequest).id, task.value as LoadedAd)
    }

    override fun logEvent(name: String?, params: Bundle?) {
        val service = delegate as EventService
        // A null or empty name is never queued; if a host exists, an error is logged on its error
        // channel instead.
        if (TextUtils.isEmpty(name)) {
            val host = service.host
            if (host != null) {
                val log = host.log
                ServiceHost.checkInitialized(log)
                log.errorChannel.log("AppId not known when logging event", "_err")
            }
            return
        }
        // A non-empty name is queued as a PendingTask that carries this adapter, the name and the
        // params.
        service.getScheduler().enqueue(PendingTask(this, name, params, false, 22))
    }
}
