/*
 * Gathers the device, app and configuration values that buildPayload reads when it serializes
 * events. The constructor fills the app and OS fields at once from PackageManager and Build, while
 * limitAdTracking is set later by a background DeviceInfoLoader and stays 0 until it finishes.
 * getTrackingId keeps a stored id in the preferences store.
 */
package app.lumberjack;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public final class LumberjackParams {
    public final Context context;

    public final DrawableLocals storage;
    public String osVersion = null;
    public String brand = null;
    public String model = null;
    public String packageName = null;
    public String appName = null;
    public long installDate = 0L;
    public int versionCode = 0;
    public String versionName = null;
    public String userId = null;
    public String advertisingId = null;

    public String endpoint = null;
    /**
     * Milliseconds; 432000000 is five days, the age past which handleMessage prunes stored rows
     * when it opens the store.
     */
    public int sessionTimeout = 432000000;
    /**
     * Once an insert reports at least this many rows, the worker flushes at once.
     */
    public int bulkUploadLimit = 50;
    public int maxDatabaseSize = 20971520;
    public int limitAdTracking;

    public LumberjackParams(final Context context) {
        this.context = context;

        storage = new DrawableLocals(context, 2);

        new Thread(new DeviceInfoLoader(this, context, 0)).start();

        // The user-agent loader is posted to the main looper only when the http.agent system
        // property is empty.
        if (TextUtils.isEmpty(System.getProperty("http.agent", ""))) {
            (new Handler(Looper.getMainLooper())).post(new DeviceInfoLoader(this, context, 1));
        }

        this.packageName = context.getPackageName();

        final PackageManager packageManager = context.getPackageManager();
        try {
            // If the lookup fails, appName stays null and buildPayload sends "UNKNOWN".
            this.appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException exception) {
        }

        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
            // firstInstallTime is in milliseconds, so 86400500 is stored as 86400 seconds.
            this.installDate = packageInfo.firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException exception) {
        }

        this.osVersion = Build.VERSION.RELEASE;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
    }

    // Generates and stores a tracking id on first use.
    public final String getTrackingId() {
        // Reads the id and, if it is missing or empty, writes a fresh UUID, then reads again and
        // returns that value. apply() writes to disk in the background but updates the in-memory
        // preferences at once, so the second read sees the new id. Both reads catch
        // ClassCastException, and if the second read throws, an empty string is returned.
        final DrawableLocals storage = this.storage;
        String trackingId;
        synchronized (storage) {
            synchronized (storage) {
                trackingId = null;
                try {
                    trackingId = ((SharedPreferences) storage.holder).getString("trackingId", null);
                } catch (ClassCastException exception) {
                }
            }
        }
        if (trackingId == null || trackingId.isEmpty()) {
            final String newTrackingId = UUID.randomUUID().toString();
            synchronized (storage) {
                ((SharedPreferences) storage.holder).edit().putString("trackingId", newTrackingId).apply();
            }
        }

        String storedTrackingId = "";
        synchronized (storage) {
            try {
                storedTrackingId = ((SharedPreferences) storage.holder).getString("trackingId", "");
            } catch (ClassCastException exception) {
            }
        }
        return storedTrackingId;
    }
}
