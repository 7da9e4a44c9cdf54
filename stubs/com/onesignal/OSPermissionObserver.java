// Stand-in for OneSignal's OSPermissionObserver: hears the notification permission change.
package com.onesignal;

public interface OSPermissionObserver {
    void onOSPermissionChanged(OSPermissionStateChanges stateChanges);
}
