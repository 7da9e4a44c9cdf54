// Stand-in for Capacitor's Logger: writes to android.util.Log under the "Capacitor" tags.
package com.getcapacitor;

import android.util.Log;

/**
 * Capacitor's Logger writes only when its configuration enables logging; this stub always writes.
 */
public class Logger {

    private static final String LOG_TAG_CORE = "Capacitor";

    public static String tags(String... subtags) {
        if (subtags != null && subtags.length > 0) {
            return LOG_TAG_CORE + "/" + String.join("/", subtags);
        }
        return LOG_TAG_CORE;
    }

    public static void debug(String message) {
        debug(LOG_TAG_CORE, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String message) {
        warn(LOG_TAG_CORE, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
