/*
 * Exposes AdMob interstitial and rewarded ads to the Capacitor web layer as the "Admob" plugin.
 * load() initialises MobileAds and reads default ad unit IDs from the manifest meta-data. Each
 * load method chooses the ad unit from the call's adUnits.android, falling back to the default,
 * then starts the SDK load on the UI thread with a callback that is given the plugin and the call.
 * The show methods read the shared mInterstitialAd and mRewardedAd fields, so a show only succeeds
 * after one of those fields has been set. Dismissal is sent back through the kept-alive call, and
 * rewards go out as listener events.
 */
package co.telrenix.plugins.admob

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import app.admob.InterstitialAdLoadCallback
import app.admob.RewardedAdLoadCallback
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.PluginResult
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import org.json.JSONObject
import java.security.MessageDigest

@CapacitorPlugin(name = "Admob")
class AdMobPlugin : Plugin() {
    private var defaultRewardAdUnitID: String? = null
    private var defaultInterstitialAdUnitID: String? = null

    /**
     * Hashes the string's UTF-8 bytes and writes each byte as two uppercase hex digits, giving a
     * 32-character result. The "and 0xFF" turns a signed byte such as -1 into 255, so it prints as
     * "FF" and not a negative value. Any exception during hashing makes the result null.
     */
    private fun md5(`in`: String): String? {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(`in`.toByteArray())
            val messageDigest = digest.digest()
            val hexString = messageDigest.joinToString("") { "%02X".format(it.toInt() and 0xFF) }.uppercase()
            return hexString
        } catch (e: Exception) {
            // hashing failed, the caller gets null
        }
        return null
    }

    private fun sendPluginResult(call: PluginCall, event: String, extData: Map<String, Any?>? = null) {
        // The payload starts as {"event": event}, and extData is merged over it. A key named
        // "event" inside extData would therefore replace the event name.
        val msg = mutableMapOf<String, Any?>("event" to event)
        if (extData != null) msg.putAll(extData)
        val ret = PluginResult(JSObject.fromJSONObject(JSONObject(msg)))
        // Keep-alive is set before the success callback so the call is not released and can still
        // be resolved or rejected later by the ad callbacks.
        call.setKeepAlive(true)
        call.successCallback(ret)
    }

    @PluginMethod
    fun getDeviceId(cb: PluginCall) {
        // ANDROID_ID can be null. In that case, and when md5 returns null, deviceId is sent as an
        // empty string.
        val androidId: String? = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        val hash = if (androidId != null) md5(androidId) else null
        val ret = JSObject()
        ret.put("deviceId", hash ?: "")
        cb.resolve(ret)
    }

    @PluginMethod
    fun isTestDevice(call: PluginCall) {
        // Resolves with no data whatever the device.
        call.resolve()
    }


    public override fun load() {
        MobileAds.initialize(activity)
        val applicationInfo: ApplicationInfo = activity.packageManager.getApplicationInfo(
            activity.packageName,
            PackageManager.GET_META_DATA
        )
        // A key missing from the meta-data leaves its default null. A later load without
        // adUnits.android then passes null to the "!!" in the companion helpers, which throws.
        defaultRewardAdUnitID = applicationInfo.metaData.getString("admob_rewardad_unit_id")
        defaultInterstitialAdUnitID = applicationInfo.metaData.getString("admob_interstitialad_unit_id")

        logTag
        logTag
    }

    @PluginMethod
    fun loadInterstitialAd(call: PluginCall) {
        val adUnits = call.getObject("adUnits")
        val adUnitID = adUnits?.getString("android") ?: defaultInterstitialAdUnitID
        // The SDK load runs on the main thread. The plugin is passed explicitly because the helper
        // lives in the companion object.
        activity.runOnUiThread { loadInterstitialAdOnUiThread(this, adUnitID, call) }
    }

    @PluginMethod
    fun loadRewardedVideoAd(call: PluginCall) {
        activity.runOnUiThread { loadRewardedVideoAdOnUiThread(this, call) }
    }

    /**
     * The show methods read these fields. While a field is null, an interstitial show and a
     * rewarded show both reject.
     */
    var mInterstitialAd: InterstitialAd? = null
    var mRewardedAd: RewardedAd? = null
    @PluginMethod
    fun showInterstitialAd(call: PluginCall) {
        activity.runOnUiThread(
            Runnable {
                if (mInterstitialAd != null) {
                    // The callback is attached before show() so that the failure and dismissal
                    // events reach this particular call.
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            call.reject(adError.message)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // A dismissal reports {"event":"dismissed"} through the kept-alive
                            // call. A show failure rejects the call with the SDK's message.
                            sendPluginResult(call, "dismissed")
                        }

                        override fun onAdShowedFullScreenContent() {
                        }
                    }
                    mInterstitialAd?.show(activity)
                } else {
                    call.reject("interstitial is not loaded")
                }
            }
        )
    }

    @PluginMethod
    fun showRewardedVideoAd(call: PluginCall) {
        activity.runOnUiThread(
            Runnable {
                if (mRewardedAd != null) {
                    mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            call.reject(adError.message)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            sendPluginResult(call, "dismissed")
                        }

                        override fun onAdShowedFullScreenContent() {
                        }
                    }
                    // Rewards are broadcast to all "evRewardedVideo" listeners rather than sent
                    // through the call, as {"event":"rewarded","detail":{"type":…,"amount":…}}.
                    mRewardedAd?.show(activity, { rewardItem ->
                        val rewardAmount = rewardItem.amount
                        val rewardType = rewardItem.type
                        val rewarded = mapOf(
                            "detail" to mapOf("type" to rewardType, "amount" to rewardAmount),
                            "event" to "rewarded"
                        )
                        notifyListeners("evRewardedVideo", JSObject.fromJSONObject(JSONObject(rewarded)))
                    })
                } else {
                    call.reject("video is not loaded")
                }
            }
        )
    }

    companion object {
        const val APP_ID = "com.google.android.gms.ads.APPLICATION_ID"
        const val TAG = "AdMobPlugin"

        private fun loadInterstitialAdOnUiThread(plugin: AdMobPlugin, adUnitID: String?, call: PluginCall) {
            plugin.logTag
            val adRequest = AdRequest.Builder().build()
            // "!!" throws a NullPointerException when neither the call nor the manifest supplied
            // an ad unit ID.
            InterstitialAd.load(plugin.activity, adUnitID!!, adRequest, InterstitialAdLoadCallback(plugin, call) )
        }

        private fun loadRewardedVideoAdOnUiThread(plugin: AdMobPlugin, call: PluginCall) {
            // userId is optional and is handed to the load callback, not to the ad request.
            val userId = call.getString("userId")
            val adUnits = call.getObject("adUnits")
            val adUnitID = adUnits?.getString("android") ?: plugin.defaultRewardAdUnitID
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(plugin.activity, adUnitID!!, adRequest, RewardedAdLoadCallback(plugin, userId, call))
        }
    }

}
