// Stand-in for the Play Install Referrer library (not served). The store's referrer service can't be had:
// the client answers from settings the start can give -
//   stub.referrer.response     the setup's response code (default 0 OK; 1 SERVICE_UNAVAILABLE: the
//                              connection fails; 2 FEATURE_NOT_SUPPORTED)
//   stub.referrer.url          the referrer string (default empty)
//   stub.referrer.clickTime    the referrer click time in seconds (default 0)
//   stub.referrer.installTime  the install begin time in seconds (default: the package's first install)
//   stub.referrer.instant      whether a Play Instant experience was launched (default false)
// The setup result reaches the listener on the main thread, as the service's answer would.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {
        }
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            return new InstallReferrerClient(context.getApplicationContext());
        }
    }

    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int response = Integer.getInteger("stub.referrer.response", InstallReferrerResponse.OK);
        connected = response == InstallReferrerResponse.OK;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(response));
    }

    public boolean isReady() {
        return connected;
    }

    public void endConnection() {
        connected = false;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        long installTime = Long.getLong("stub.referrer.installTime", firstInstallSeconds());
        return new ReferrerDetails(System.getProperty("stub.referrer.url", ""),
                Long.getLong("stub.referrer.clickTime", 0L), installTime,
                Boolean.getBoolean("stub.referrer.instant"));
    }

    private long firstInstallSeconds() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
