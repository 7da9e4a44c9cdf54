/*
 * Gathers the runtime, the context, its ActivityManager and one MemoryInfo object at construction.
 */
package app.perf.gauge;

import android.app.ActivityManager;
import android.content.Context;

import logging.AndroidLogger;

/**
 * Holds the runtime and a snapshot of the device's memory info.
 */
public final class MemoryGauge {
    public final Runtime runtime;
    public final Context context;
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;

    static {
        AndroidLogger.getInstance();
    }

    public MemoryGauge(Context context) {
        this.runtime = Runtime.getRuntime();
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills memoryInfo in place, so its values describe device memory at the
        // moment the constructor ran, and nothing in this class refreshes them.
        activityManager.getMemoryInfo(memoryInfo);
    }
}
