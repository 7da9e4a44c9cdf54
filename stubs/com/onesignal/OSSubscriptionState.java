// Stand-in for OneSignal's OSSubscriptionState: the device's OneSignal user id, push token and
// whether push is disabled; subscribed means push enabled with a token.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSubscriptionState {

    private final String userId;
    private final String pushToken;
    private final boolean pushDisabled;

    OSSubscriptionState(String userId, String pushToken, boolean pushDisabled) {
        this.userId = userId;
        this.pushToken = pushToken;
        this.pushDisabled = pushDisabled;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }

    public boolean isSubscribed() {
        return !pushDisabled && userId != null && pushToken != null;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject()
                    .put("userId", userId)
                    .put("pushToken", pushToken)
                    .put("isPushDisabled", pushDisabled)
                    .put("isSubscribed", isSubscribed());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
