// Stand-in for OneSignal's OSSubscriptionStateChanges: the subscription before and after a change.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSubscriptionStateChanges {

    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }

    public OSSubscriptionState getTo() {
        return to;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject().put("from", from.toJSONObject()).put("to", to.toJSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
