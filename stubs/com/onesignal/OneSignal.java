// Stand-in for OneSignal's push SDK entry point. The push service can't be had: the app id and
// the device's settings are kept locally.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    static Context appContext;
    static String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
