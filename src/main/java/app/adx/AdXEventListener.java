/*
 * Routes ad SDK callbacks to a Capacitor plugin call, choosing behaviour by a mode fixed in the
 * constructor. Mode 0 settles a load request, mode 1 settles an interstitial show, and mode 2
 * settles a rewarded show while also forwarding impression, click and reward events to JavaScript
 * listeners under "evAdXRewardedVideo". Callbacks a mode does not handle return without touching
 * the call, so it stays pending until a handled event arrives.
 */
package app.adx;

import co.telrenix.plugins.adx.AdXPlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class AdXEventListener extends AdListenerAdapter {

    /**
     * Fixed per instance by the constructor that ran; only 0, 1 and 2 are ever assigned.
     */
    public final int mode;
    public final PluginCall call;
    public final AdXPlugin plugin;

    /**
     * The three constructors differ only in parameter order and the extra tag argument, giving
     * modes 2, 1 and 0 respectively.
     */
    public AdXEventListener(AdXPlugin plugin, PluginCall call) {
        this.mode = 2;
        this.plugin = plugin;
        this.call = call;
    }

    public AdXEventListener(PluginCall call, AdXPlugin plugin) {
        this.mode = 1;
        this.call = call;
        this.plugin = plugin;
    }

    public AdXEventListener(AdXPlugin plugin, String tag, PluginCall call) {
        this.mode = 0;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public void onAdLoaded() {
        switch (this.mode) {
            case 0:
                plugin.getLogTag();
                call.resolve();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.mode) {
            case 2:
                JSObject jsObject = new JSObject().put("event", "ad_impression");
                plugin.notifyListeners("evAdXRewardedVideo", jsObject);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShow() {
        switch (this.mode) {
            case 1:
                call.reject("add show failed");
                // Both ending paths of an interstitial show, this failure and the close below,
                // settle the call first and then clear the plugin's interstitial reference.
                this.plugin.mInterstitialAd = null;
                return;
            case 2:
                call.reject("[ADX] ad show failed");
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdError(int errorCode) {
        switch (this.mode) {
            case 0:
                plugin.getLogTag();
                // Releases the rewarded ad before rejecting; errorCode 3 rejects with "[ADX]
                // errorCode: 3".
                plugin._destroyRewardVideoAd();
                call.reject("[ADX] errorCode: " + errorCode);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdRewarded() {
        switch (this.mode) {
            case 2:
                plugin.getLogTag();
                plugin.notifyListeners("evAdXRewardedVideo", new JSObject().put("event", "rewarded"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.mode) {
            case 1:
                call.resolve();
                this.plugin.mInterstitialAd = null;
                return;
            case 2:
                // Mode 2 treats closing as success, releasing the rewarded ad before resolving.
                plugin._destroyRewardVideoAd();
                call.resolve();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.mode) {
            case 2:
                JSObject jsObject = new JSObject().put("event", "ad_clicked");
                plugin.notifyListeners("evAdXRewardedVideo", jsObject);
                return;
            default:
                return;
        }
    }
}
