/*
 * Exposes ADX SDK interstitial and rewarded ads to the Capacitor web layer as the "AdX" plugin.
 * load() initialises the SDK with the manifest's adx_app_id and direct-confirm GDPR, then reads
 * the default ad unit IDs. A load method builds a fresh ad object with a listener bound to the
 * load call, then loads it on the UI thread. A show method checks isLoaded, swaps in a listener
 * bound to the show call, and shows on the UI thread. The mInterstitialAd and mRewardedAd fields
 * are the state shared by load, show and destroy.
 */
package co.telrenix.plugins.adx

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.adx.AdXEventListener
import app.adx.RewardedAdCallback
import com.adxcorp.ads.ADXConfiguration
import com.adxcorp.ads.ADXSdk
import com.adxcorp.ads.InterstitialAd
import com.adxcorp.ads.RewardedAd
import com.adxcorp.gdpr.ADXGDPR
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

@CapacitorPlugin(name = "AdX")
class AdXPlugin : Plugin() {

    @PluginMethod
    fun destroyRewardedVideoAd(call: PluginCall) {
        // The ad is destroyed before resolving, so a later show rejects until the ad is loaded
        // again.
        _destroyRewardVideoAd()
        call.resolve()
    }

    override fun load() {
        val applicationInfo: ApplicationInfo = activity.packageManager.getApplicationInfo(
            activity.packageName,
            PackageManager.GET_META_DATA
        )
        val appId = applicationInfo.metaData.getString("adx_app_id")
        val adxConfig = ADXConfiguration.Builder()
                .setAppId(appId)
                .setGdprType(ADXConfiguration.GdprType.DIRECT_CONFIRM)
                .build()

        // The initialisation result and consent state are passed to logConsentState.
        ADXSdk.getInstance().initialize(activity, adxConfig) { isSuccess, consentState ->
            logConsentState(this, isSuccess, consentState)
        }

        defaultRewardAdUnitID = applicationInfo.metaData.getString("adx_rewardad_unit_id")
        defaultInterstitialAdUnitID = applicationInfo.metaData.getString("adx_interstitialad_unit_id")

        logTag
        logTag
    }

    @PluginMethod
    fun loadInterstitialAd(call: PluginCall) {
        val adUnits = call.getObject("adUnits")
        val adUnitID = adUnits?.getString("android") ?: defaultInterstitialAdUnitID

        // When an interstitial is already loaded, the call resolves at once and no new ad object
        // is created.
        if (mInterstitialAd?.isLoaded == true) {
            call.resolve()
            return
        }

        // Replaces any earlier interstitial. The listener is attached before loadAd runs so that
        // load events reach this call.
        mInterstitialAd = InterstitialAd(activity, adUnitID)
        mInterstitialAd?.setInterstitialListener(RewardedAdCallback(call))
        activity.runOnUiThread { loadInterstitialAdOnUiThread(this) }
    }

    @PluginMethod
    fun loadRewardedVideoAd(call: PluginCall) {
        val userId = call.getString("userId")
        val adUnits = call.getObject("adUnits")
        val adUnitID = adUnits?.getString("android") ?: defaultRewardAdUnitID

        // Unlike the interstitial, the rewarded ad is recreated on every call without checking
        // isLoaded.
        mRewardedAd = RewardedAd(activity, adUnitID)
        if (userId != null) {
            mRewardedAd?.setUserIdForSSV(userId);
        }
        mRewardedAd?.setRewardedAdListener(AdXEventListener(this, adUnitID, call))
        activity.runOnUiThread { loadRewardedVideoAdOnUiThread(this) }
    }

    @PluginMethod
    fun showInterstitialAd(call: PluginCall) {
        // "!= true" covers both a null field and an ad that is not loaded yet.
        if (mInterstitialAd?.isLoaded != true) {
            call.reject("invalid ad status")
            return
        }
        // Swapping the listener routes show events to this call instead of the earlier load call.
        mInterstitialAd?.setInterstitialListener(AdXEventListener(call, this))
        activity.runOnUiThread { showInterstitialAdOnUiThread(this) }
    }

    @PluginMethod
    fun showRewardedVideoAd(call: PluginCall) {
        if (mRewardedAd?.isLoaded != true) {
            call.reject("[ADX] ad is not loaded")
            return
        }
        mRewardedAd?.setRewardedAdListener(AdXEventListener(this, call))
        activity.runOnUiThread { showRewardedVideoAdOnUiThread(this) }
    }

    fun _destroyRewardVideoAd() {
        mRewardedAd?.destroy()
        // Clearing the field makes the UI-thread helpers skip and makes showRewardedVideoAd
        // reject.
        mRewardedAd = null
    }

    private var defaultInterstitialAdUnitID: String? = null
    private var defaultRewardAdUnitID: String? = null
    @JvmField var mInterstitialAd: InterstitialAd? = null
    private var mRewardedAd: RewardedAd? = null

    companion object {
        private fun logConsentState(plugin: AdXPlugin, isSuccess: Boolean, consentState : ADXGDPR.ADXConsentState) {
            plugin.logTag
            val consent : String = consentState.name
        }

        private fun loadInterstitialAdOnUiThread(plugin: AdXPlugin) {
            // The field is read again when the runnable runs, because it may have been replaced or
            // cleared after the runnable was posted.
            if (plugin.mInterstitialAd != null) {
                plugin.mInterstitialAd?.loadAd()
            }
        }

        private fun loadRewardedVideoAdOnUiThread(plugin: AdXPlugin) {
            if (plugin.mRewardedAd != null) {
                plugin.mRewardedAd?.loadAd()
            }
        }

        private fun showInterstitialAdOnUiThread(plugin: AdXPlugin) {
            if (plugin.mInterstitialAd != null) {
                plugin.mInterstitialAd?.show()
            }
        }

        private fun showRewardedVideoAdOnUiThread(plugin: AdXPlugin) {
            if (plugin.mRewardedAd != null) {
                plugin.mRewardedAd?.show()
            }
        }

        const val EV_NAME = "evAdXRewardedVideo"

    }
}
