// Stand-in for the Facebook SDK's feature manager (the Facebook SDK is not served): its features
// come from Facebook's servers, which can't be had, so every feature is reported off.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public static void checkFeature(FeatureCallback callback, Feature feature) {
        callback.onCompleted(false);
    }

    /** Whether the feature is on: none is. */
    public static boolean isEnabled(Feature feature) {
        return false;
    }
}
