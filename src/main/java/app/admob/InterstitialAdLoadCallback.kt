/*
 * Load callback for one interstitial. Success stores the ad on the plugin and resolves the plugin
 * call. Failure clears the stored ad and rejects the call with the error message.
 */
package app.admob

import co.telrenix.plugins.admob.AdMobPlugin
import com.getcapacitor.PluginCall
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Keeps a loaded interstitial on the plugin for showInterstitialAd and settles the load call.
 */
class InterstitialAdLoadCallback(
    private val plugin: AdMobPlugin,
    private val call: PluginCall
) : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

    /**
     * Replaces any ad stored earlier.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        plugin.mInterstitialAd = interstitialAd
        call.resolve()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        plugin.mInterstitialAd = null
        call.reject(loadAdError.message)
    }
}
