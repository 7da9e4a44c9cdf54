// Stand-in for the Facebook SDK's crash-report builder (Facebook's crash reporting is not served):
// the report is recorded in the log, not sent.
package com.facebook.appevents;

import android.util.Log;

public final class n_2 {

    private final Throwable throwable;
    private final Enum<?> category;

    private n_2(Throwable throwable, Enum<?> category) {
        this.throwable = throwable;
        this.category = category;
    }

    /** A report of the throwable, filed under the category. */
    public static n_2 l(Throwable throwable, Enum<?> category) {
        return new n_2(throwable, category);
    }

    /** Saves the report. */
    public void b() {
        Log.w("FacebookCrashReport", "recorded, not sent: " + category, throwable);
    }
}
