// Stand-in for the Facebook SDK's FacebookSdk (the Facebook SDK is not served): the app's context, its
// Facebook app id (manifest meta-data com.facebook.sdk.ApplicationId) and the SDK's background executor.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {

    private static Context applicationContext;
    private static String applicationId;
    private static Executor executor;

    private FacebookSdk() {}

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext != null) return;
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
                applicationId = id == null ? null : String.valueOf(id);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always there.
        }
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /** The app's context. */
    public static synchronized Context a() {
        if (applicationContext == null) throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        return applicationContext;
    }

    /** The Facebook app id. */
    public static synchronized String b() {
        a();
        if (applicationId == null) throw new FacebookException("A valid Facebook app id must be set in the AndroidManifest.xml or set by calling FacebookSdk.setApplicationId before initializing the sdk.");
        return applicationId;
    }

    /** The SDK's background executor. */
    public static synchronized Executor c() {
        if (executor == null) executor = Executors.newCachedThreadPool();
        return executor;
    }
}
