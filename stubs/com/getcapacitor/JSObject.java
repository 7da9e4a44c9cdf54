// Stand-in for Capacitor's JSObject (Capacitor core is not served): a JSONObject whose getters
// answer null or a default instead of throwing, and whose put returns this JSObject.
package com.getcapacitor;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    public JSObject() {
        super();
    }

    public static JSObject fromJSONObject(JSONObject obj) throws JSONException {
        JSObject copy = new JSObject();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            copy.put(key, obj.get(key));
        }
        return copy;
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = opt(key);
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        Object value = opt(key);
        // Only a stored Boolean counts here, so a string such as "true" gives the default, while
        // Capacitor's JSObject reads it as true.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, long value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, double value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, Object value) {
        return putSafe(key, value);
    }

    public JSObject put(String key, String value) {
        return putSafe(key, value);
    }

    private JSObject putSafe(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
            // A non-finite number is dropped, as Capacitor drops it.
        }
        return this;
    }
}
