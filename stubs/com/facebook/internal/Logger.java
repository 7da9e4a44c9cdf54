// Stand-in for the Facebook SDK's logger (the Facebook SDK is not served): a formatted line to
// Android's log under the tag.
package com.facebook.internal;

import android.util.Log;
import com.facebook.LoggingBehavior;

public final class Logger {

    private Logger() {}

    public static void log(LoggingBehavior behavior, String tag, String format, Object... args) {
        Log.d("FacebookSDK." + tag, behavior + ": " + String.format(format, args));
    }
}
