// Stand-in for Firebase's FirebaseAnalytics: the analytics service can't be had, so logged events
// (name and parameters), the user id and user properties are kept here, for the running
// application, and written to the log under the tag "FA".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    /** The event recorder every logged event goes through. */
    public static class Recorder {
        private final List<Bundle> events = Collections.synchronizedList(new ArrayList<>());

        public void zzy(String name, Bundle params) {
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
            events.add(event);
            Log.d("FA", "Logging event: " + name + " " + params);
        }
    }

    private static FirebaseAnalytics instance;
    private static Context instanceApp;

    public final Recorder a = new Recorder();
    private String userId;
    private final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instanceApp != context.getApplicationContext()) {
            instance = new FirebaseAnalytics();
            instanceApp = context.getApplicationContext();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zzy(name, params);
    }

    public void setUserId(String id) {
        userId = id;
        Log.d("FA", "Setting user id: " + id);
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d("FA", "Setting user property: " + name + "=" + value);
    }

    /** What was logged so far, oldest first: each a bundle of "name" and "params". */
    public List<Bundle> getLoggedEvents() {
        return new ArrayList<>(a.events);
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}
