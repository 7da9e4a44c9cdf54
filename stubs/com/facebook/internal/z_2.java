// Stand-in for the Facebook SDK's ANR watcher (the Facebook SDK is not served): e holds the
// callbacks registered for it; d starts watching, which the stand-in does not do; b is an app's
// settings as fetched from Facebook's server, which the stand-in never reaches (none).
package com.facebook.internal;

import java.util.ArrayList;
import java.util.List;

public final class z_2 {
    public static final List<Object> e = new ArrayList<>();

    private z_2() {
    }

    public static void d() {
    }

    /** An app's fetched settings: e is its request-error classification. */
    public static final class Settings {
        public final FacebookRequestErrorClassification e;

        public Settings(FacebookRequestErrorClassification e) {
            this.e = e;
        }
    }

    public static Settings b(String appId) {
        return null;
    }
}
