// Stand-in for OneSignal's OSDeviceState: a snapshot of this device's OneSignal user,
// subscription, notification permission and external user id.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSDeviceState {

    private final OSSubscriptionState subscription;
    private final boolean notificationsEnabled;
    private final String externalUserId;

    OSDeviceState(OSSubscriptionState subscription, boolean notificationsEnabled, String externalUserId) {
        this.subscription = subscription;
        this.notificationsEnabled = notificationsEnabled;
        this.externalUserId = externalUserId;
    }

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isPushDisabled() {
        return subscription.isPushDisabled();
    }

    public boolean isSubscribed() {
        return notificationsEnabled && subscription.isSubscribed();
    }

    public String getPushToken() {
        return subscription.getPushToken();
    }

    public String getUserId() {
        return subscription.getUserId();
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    /**
     * The JSON carries only the subscription's keys, isSubscribed and externalUserId, whereas
     * OneSignal's own device state also writes areNotificationsEnabled and its email and SMS
     * fields.
     */
    public JSONObject toJSONObject() {
        try {
            return subscription.toJSONObject()
                    .put("isSubscribed", isSubscribed())
                    .put("externalUserId", externalUserId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
