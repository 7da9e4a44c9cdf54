/*
 * Runs one device-info lookup, chosen by the mode given at construction. LumberjackParams runs
 * mode 0 on a new thread and posts mode 1 to the main looper. The context is held weakly so a
 * pending loader does not keep it alive, and the exceptions each mode meets are caught and
 * dropped, leaving the params unchanged.
 */
package app.lumberjack;

import android.content.Context;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;
import java.lang.ref.WeakReference;

public final class DeviceInfoLoader implements java.lang.Runnable {
    public final int mode;
    public final LumberjackParams params;
    public final WeakReference contextRef;

    public DeviceInfoLoader(LumberjackParams params, Context context, int mode) {
        this.mode = mode;
        this.params = params;
        this.contextRef = new WeakReference<>(context);
    }

    // Mode 0 reads the limit-ad-tracking flag; any other mode loads the default WebView user agent.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    Class[] parameterTypes = {Context.class};

                    // The method is found and invoked by reflection as a static call, so a lookup
                    // or invocation error lands in the empty catch below.
                    Method getAdvertisingIdInfo = AdvertisingIdClient.class.getDeclaredMethod("getAdvertisingIdInfo", parameterTypes);

                    Object info = getAdvertisingIdInfo.invoke(null, this.contextRef.get());

                    Method isLimitAdTrackingEnabled = AdvertisingIdClient.Info.class.getDeclaredMethod("isLimitAdTrackingEnabled");

                    // Stores 1 when tracking is limited and 0 otherwise; buildPayload sends this
                    // int as is_lat.
                    this.params.limitAdTracking = (Boolean) isLimitAdTrackingEnabled.invoke(info) ? 1 : 0;
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    Class.forName("android.os.AsyncTask");
                    WebSettings.getDefaultUserAgent((Context) this.contextRef.get());
                } catch (Exception | VerifyError e) {
                }
                return;
        }
    }
}
