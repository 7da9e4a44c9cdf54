// Stand-in for the Facebook SDK's instrumentation callbacks (the Facebook SDK is not served): kind
// 27, 28 or 29 would start crash, error or ANR reporting once its feature is on; the SDK's
// instrumentation is not rebuilt, so nothing starts.
package com.facebook.appevents;

import com.facebook.internal.FeatureCallback;

public final class InstrumentationFeatureCallback implements FeatureCallback {
    private final int kind;

    public InstrumentationFeatureCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(boolean enabled) {
    }
}
