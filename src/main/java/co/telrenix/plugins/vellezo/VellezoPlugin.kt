/*
 * Configures the VelleZoSdk and DeepLinkRouter singletons from JavaScript calls and opens the
 * offer wall screens. load initializes the SDK with the application context, then sets the
 * Production server and fresh browser params. setServer, setDebug, setUserId and setUserProperties
 * then change shared static state on those objects. The two show methods both go through
 * DeepLinkRouter.showOfferwallActivity, either with a code and tag or with an ad id and a stacked
 * flag.
 */
package co.telrenix.plugins.vellezo

import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.OfferwallConfig
import co.vellezo.offerwall.lumberjack.AOLumberjack
import com.bumptech.glide.b_2
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import common.CryptoHelper
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.Environment
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.Gender

@CapacitorPlugin(name = "Vellezo")
class VellezoPlugin : Plugin() {

    /**
     * An initialization error is only logged through b_2.q, and the server and browser params
     * below are still set.
     */
    override fun load() {
        val applicationContext = context.applicationContext

        // Initialization runs while holding the DeepLinkRouter class monitor.
        synchronized(DeepLinkRouter::class.java) {
            synchronized(DeepLinkRouter::class.java) {
                try {
                    // A null application context skips initialization silently.
                    if (applicationContext != null) {
                        VelleZoSdk.initialize(applicationContext, "YOUR_VELLEZO_APP_ID")
                    }
                } catch (e: Exception) {
                    b_2.q("error= %s", e.message)
                }
            }
        }
        // Production stays the server until setServer changes it.
        DeepLinkRouter.setServer(Environment.Production)
        VelleZoSdk.browserParams = OfferwallConfig()
    }

    @PluginMethod
    fun setServer(call: PluginCall) {
        // Only keys present in the call data are applied. A present key with a null value throws
        // at !!, and an unknown server name rejects the call.
        val objs = call.data.keys()

        // Keys are handled in the data's iteration order. On a reject, any key already handled
        // stays applied and later keys are skipped.
        while (objs.hasNext()) {
            val next = objs.next()
            if (next == "server") {
                val server = call.getString("server")!!
                val environment = try {
                    // valueOf matches the constant name exactly and is case-sensitive.
                    Environment.valueOf(server)
                } catch (e: IllegalArgumentException) {
                    call.reject("Unknown server: $server")
                    return
                }
                DeepLinkRouter.setServer(environment)
            } else if (next == "appId") {
                val appId = call.getString("appId")!!
                VelleZoSdk.params.appId = appId
            }
        }

        call.resolve()
    }

    @PluginMethod
    fun setDebug(call: PluginCall) {
        // A missing enabled key turns debugging off.
        val isDebug = call.getBoolean("enabled", false)!!
        DeepLinkRouter.debugEnabled = isDebug
        b_2.b = isDebug
        b_2.c = isDebug
        b_2.d = isDebug
        // One flag drives the router, the three b_2 flags and the logger. The logger is skipped
        // when getInstance returns null.
        AOLumberjack.getInstance()?.setDebugEnable(DeepLinkRouter.debugEnabled)
        call.resolve()
    }

    @PluginMethod
    fun setUserId(call: PluginCall) {
        var uid = call.getString("userId")

        // Without an SDK instance or params, the user id is left unchanged, but the call is still
        // resolved.
        if (uid != null && VelleZoSdk.getInstance() != null) {
            val preferenceStore = DeepLinkRouter.timeStore
            if (VelleZoSdk.paramsOrNull != null) {
                // A blank id such as "  " becomes null, which clears the stored user id.
                if (uid.isBlank()) {
                    uid = null
                }
                b_2.q("set uid: from='${VelleZoSdk.params.userId}' to='$uid'")
                // Passing the current id again changes nothing, so caches and preferences survive
                // repeated calls.
                if (VelleZoSdk.params.userId != uid) {
                    VelleZoSdk.params.userId = uid
                    // a new user starts with reset properties and dirty caches
                    VelleZoSdk.setGender(Gender.UNKNOWN)
                    VelleZoSdk.setBirthYear(1800)
                    VelleZoSdk.repository.cacheIsDirty = true
                    VelleZoSdk.repository.placementCacheIsDirty = true
                    // When sessionPrefs is null, nothing is cleared.
                    DeepLinkRouter.sessionPrefs?.edit()?.clear()?.apply()

                    // the user id is stored encrypted when a key and cipher are available
                    val key = CryptoHelper.keyFor("USER_ID")
                    // Without a key, the id is stored in plain text under the USER_ID field. With
                    // a key and a null id, null is stored under the key. If encryption returns
                    // null, storage falls back to plain text.
                    if (key == null) {
                        preferenceStore.putStringByField(BirthYearField.USER_ID, uid)
                    } else if (uid == null) {
                        preferenceStore.putStringByKey(key, null)
                    } else {
                        val encrypted = CryptoHelper.encrypt(uid.toByteArray(Charsets.UTF_8))
                        if (encrypted == null) {
                            preferenceStore.putStringByField(BirthYearField.USER_ID, uid)
                        } else {
                            preferenceStore.putStringByKey(key, encrypted)
                        }
                    }
                }
            }
        }

        // isTester is applied independently of userId, but only when an SDK instance exists.
        call.getBoolean("isTester")?.let {
            if (VelleZoSdk.getInstance() != null) {
                VelleZoSdk.isTester = it
            }
        }

        call.resolve()
    }

    @PluginMethod
    fun setUserProperties(call: PluginCall) {
        val objs = call.data.keys()

        while (objs.hasNext()) {
            val next = objs.next()
            if (next == "birthYear") {
                // A present birthYear key with a missing or non-integer value throws at !!.
                val birthYear = call.getInt("birthYear")!!
                VelleZoSdk.setBirthYear(birthYear)
            } else if (next == "gender") {
                val gender = call.getString("gender")
                // Matching is case-sensitive, so any value other than "M" sets FEMALE, including
                // "m", "F" and null.
                when (gender) {
                    "M" -> VelleZoSdk.setGender(Gender.MALE)
                    else -> VelleZoSdk.setGender(Gender.FEMALE)
                }
            }
        }

        call.resolve()
    }

    @PluginMethod
    fun showOfferwall(call: PluginCall) {
        val ci = call.getString("code")
        // tag defaults to an empty string, while code may be null.
        val pi = call.getString("tag", "")
        // The arguments are an ad id, a stacked flag, a code and a tag. Here no ad id is passed
        // and stacked is true.
        DeepLinkRouter.showOfferwallActivity(null, true, ci, pi)
        call.resolve()
    }

    @PluginMethod
    fun showOfferwallDetail(call: PluginCall) {
        val advId = call.getInt("adId")
        if (advId == null) {
            call.reject("adId is required")
            return
        }
        // stacked defaults to true. A missing adId rejects the call.
        val isStacked = call.getBoolean("stacked", true)!!
        DeepLinkRouter.showOfferwallActivity(advId, isStacked, null, null)
        call.resolve()
    }

}
