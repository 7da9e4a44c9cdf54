// Stand-in for the Facebook SDK's feature-check callback (the Facebook SDK is not served): told
// whether a feature is enabled.
package com.facebook.internal;

public interface FeatureCallback {
    void onCompleted(boolean enabled);
}
