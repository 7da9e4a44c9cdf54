/*
 * Settles a plugin call from an ad load: it resolves with no data on load and rejects with the
 * numeric code on error, e.g. "[ADX] errorCode: 2".
 */
package app.adx;

import com.getcapacitor.PluginCall;

public final class RewardedAdCallback extends AdListenerAdapter {
    public final PluginCall call;

    public RewardedAdCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final void onAdLoaded() {
        call.resolve();
    }

    @Override
    public final void onAdError(int errorCode) {
        call.reject("[ADX] errorCode: " + errorCode);
    }
}
