// Stand-in for OneSignal's push SDK entry point. The push service can't be had: this device's
// OneSignal user (an id made on setAppId), its external id, subscription and tags are kept in the
// app's preferences and answered from there; notification permission is the device's (on Android
// 13+ an app targeting 33+ has none until POST_NOTIFICATIONS is granted), changed by the prompt's
// answer (setting stub.onesignal.promptAnswer: "accept" or "deny", the default).
// Notifications come from settings: stub.onesignal.opened (the JSON of the notification the app
// was opened from, handed to the opened handler once one is set) and stub.onesignal.received (a
// notification arriving in the foreground, handed to the foreground handler once one is set).
// Handlers and observers hear back on the main thread.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps this device's OneSignal state in the app's preferences and in system settings in place of
 * the push service. clearOneSignalNotifications cancels every notification this app has posted,
 * not only those OneSignal showed, as the real SDK does. Each notification setting is read and
 * cleared when its handler is set, so a handler set again hears nothing unless the setting is
 * given again, while the real SDK keeps handing later notifications to the handler it holds.
 */
public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    public interface OSGetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OSPermissionObserver> permissionObservers = new CopyOnWriteArrayList<>();
    private static final List<OSSubscriptionObserver> subscriptionObservers = new CopyOnWriteArrayList<>();

    static Context appContext;
    static String appId;
    private static Boolean promptAnswer;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        promptAnswer = null;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        Log.d("OneSignal", "setAppId: " + newAppId);
        if (prefs().getString("userId", null) == null) {
            prefs().edit().putString("userId", UUID.randomUUID().toString()).apply();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    public static boolean requiresUserPrivacyConsent() {
        return Boolean.getBoolean("stub.onesignal.requiresConsent");
    }

    public static boolean userProvidedPrivacyConsent() {
        return prefs().getBoolean("consent", false);
    }

    public static void provideUserConsent(boolean consent) {
        prefs().edit().putBoolean("consent", consent).apply();
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
        permissionObservers.add(observer);
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        OSNotification notification = pending("stub.onesignal.opened");
        if (notification != null) {
            MAIN.post(() -> handler.notificationOpened(new OSNotificationOpenedResult(notification)));
        }
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        OSNotification notification = pending("stub.onesignal.received");
        if (notification != null) {
            MAIN.post(() -> handler.notificationWillShowInForeground(new OSNotificationReceivedEvent(appContext, notification)));
        }
    }

    /** The notification a setting holds, handed out once. */
    private static OSNotification pending(String setting) {
        String json = System.getProperty(setting);
        if (json == null) {
            return null;
        }
        System.clearProperty(setting);
        try {
            return new OSNotification(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    static boolean areNotificationsEnabled() {
        if (promptAnswer != null) {
            return promptAnswer;
        }
        if (Build.VERSION.SDK_INT >= 33 && appContext.getApplicationInfo().targetSdkVersion >= 33
                && appContext.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    public static void promptForPushNotifications(boolean fallbackToSettings, PromptForPushNotificationPermissionResponseHandler handler) {
        MAIN.post(() -> {
            OSPermissionState from = new OSPermissionState(areNotificationsEnabled());
            if (!from.areNotificationsEnabled()) {
                promptAnswer = "accept".equals(System.getProperty("stub.onesignal.promptAnswer", "deny"));
                if (promptAnswer) {
                    OSPermissionStateChanges changes = new OSPermissionStateChanges(from, new OSPermissionState(true));
                    for (OSPermissionObserver observer : permissionObservers) {
                        observer.onOSPermissionChanged(changes);
                    }
                } else if (fallbackToSettings) {
                    appContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", appContext.getPackageName(), null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            handler.response(areNotificationsEnabled());
        });
    }

    /** Null until the device has a OneSignal user, that is until setAppId. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null || appId == null) {
            return null;
        }
        return new OSDeviceState(subscriptionState(), areNotificationsEnabled(), prefs().getString("externalUserId", null));
    }

    private static OSSubscriptionState subscriptionState() {
        // No push service gives this device a push token.
        return new OSSubscriptionState(prefs().getString("userId", null), null, prefs().getBoolean("pushDisabled", false));
    }

    public static void clearOneSignalNotifications() {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void setExternalUserId(String externalUserId) {
        prefs().edit().putString("externalUserId", externalUserId).apply();
    }

    public static void removeExternalUserId() {
        prefs().edit().remove("externalUserId").apply();
    }

    public static void disablePush(boolean disable) {
        OSSubscriptionState from = subscriptionState();
        if (from.isPushDisabled() == disable) {
            return;
        }
        prefs().edit().putBoolean("pushDisabled", disable).apply();
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(from, subscriptionState());
        MAIN.post(() -> {
            for (OSSubscriptionObserver observer : subscriptionObservers) {
                observer.onOSSubscriptionChanged(changes);
            }
        });
    }

    private static JSONObject tags() {
        try {
            return new JSONObject(prefs().getString("tags", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Null while the device has no OneSignal user. */
    public static void getTags(OSGetTagsHandler handler) {
        JSONObject tags = getDeviceState() == null ? null : tags();
        MAIN.post(() -> handler.tagsAvailable(tags));
    }

    public static void sendTag(String key, String value) throws JSONException {
        JSONObject tags = tags();
        tags.put(key, value);
        prefs().edit().putString("tags", tags.toString()).apply();
    }

    public static void deleteTag(String key) {
        JSONObject tags = tags();
        tags.remove(key);
        prefs().edit().putString("tags", tags.toString()).apply();
    }
}
