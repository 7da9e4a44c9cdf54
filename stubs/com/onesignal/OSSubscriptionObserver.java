// Stand-in for OneSignal's OSSubscriptionObserver: hears the push subscription change.
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
