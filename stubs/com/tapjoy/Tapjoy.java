// Stand-in for Tapjoy's SDK entry point: the service can't be had, so connect succeeds locally
// for any non-empty key, for the running application, and the user id is kept here. Listeners
// hear back on the main thread.
package com.tapjoy;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public class Tapjoy {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context connectedApp;
    private static volatile String userId;
    private static Activity activity;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        MAIN.post(() -> {
            boolean connected = sdkKey != null && !sdkKey.isEmpty();
            connectedApp = connected ? context.getApplicationContext() : null;
            userId = null;
            if (listener == null) {
                return;
            }
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure(1, "invalid sdk key");
            }
        });
    }

    public static boolean isConnected() {
        return connectedApp != null && connectedApp == ActivityThread.currentApplication();
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        MAIN.post(() -> {
            if (!isConnected()) {
                listener.onSetUserIDFailure("Tapjoy is not connected");
                return;
            }
            userId = id;
            listener.onSetUserIDSuccess();
        });
    }

    public static String getUserID() {
        return userId;
    }
}
