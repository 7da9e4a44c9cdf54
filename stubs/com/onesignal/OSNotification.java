// Stand-in for OneSignal's OSNotification: a notification's payload (notificationId, title, body,
// additionalData ...), kept as the JSON it came as.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    private final JSONObject payload;

    OSNotification(JSONObject payload) {
        this.payload = payload;
    }

    public String getNotificationId() {
        return payload.optString("notificationId", null);
    }

    public String getTitle() {
        return payload.optString("title", null);
    }

    public String getBody() {
        return payload.optString("body", null);
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(payload.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
