/*
 * Static wrappers over android.util.Log with one default tag; info lines are checked against the
 * AOLumberjack singleton on each call, while warnings and errors reach Log unchecked.
 */
package logging;

import android.util.Log;

import co.vellezo.offerwall.lumberjack.AOLumberjack;

/**
 * The lumberjack's log: information only while the lumberjack's debug switch is on, warnings and
 * errors always.
 */
public final class SizeUtils {
    private static final String TAG = "Lumberjack";

    private SizeUtils() {
    }

    /**
     * False while AOLumberjack.getInstance() returns null, so info lines logged before that
     * instance exists are dropped.
     */
    private static boolean debugEnabled() {
        AOLumberjack lumberjack = AOLumberjack.getInstance();
        return lumberjack != null && lumberjack.isDebugEnable();
    }

    /**
     * Goes through info with the fixed tag, so it obeys the same debug gate.
     */
    public static void log(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (debugEnabled()) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
