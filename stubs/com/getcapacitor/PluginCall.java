// Stand-in for Capacitor's PluginCall: one web-layer call (plug-in, method, options, callback id).
// Its resolve and reject go back to the web layer through the bridge as JSON.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {

    private final Bridge bridge;
    private final String pluginId;
    private final String callbackId;
    private final String methodName;
    private final JSObject data;
    private boolean keepAlive;

    public PluginCall(Bridge bridge, String pluginId, String callbackId, String methodName, JSObject data) {
        this.bridge = bridge;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = data == null ? new JSObject() : data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSObject getData() {
        return data;
    }

    public void successCallback(PluginResult result) {
        send(true, result == null ? null : result.getWrappedResult(), null);
    }

    public void resolve(JSObject result) {
        send(true, result, null);
    }

    public void resolve() {
        send(true, null, null);
    }

    public void reject(String msg, String code, Exception ex, JSObject errorData) {
        JSObject error = new JSObject();
        error.put("message", msg);
        if (code != null) {
            error.put("code", code);
        }
        // Capacitor logs the exception and leaves it out of the error it sends; this stub doesn't
        // log it and sends its toString under "exception".
        if (ex != null) {
            error.put("exception", ex.toString());
        }
        if (errorData != null) {
            error.put("data", errorData);
        }
        send(false, null, error);
    }

    public void reject(String msg, String code, Exception ex) {
        reject(msg, code, ex, null);
    }

    public void reject(String msg, Exception ex) {
        reject(msg, null, ex, null);
    }

    public void reject(String msg, String code) {
        reject(msg, code, null, null);
    }

    public void reject(String msg) {
        reject(msg, null, null, null);
    }

    private void send(boolean success, JSObject result, JSObject error) {
        JSObject message = new JSObject();
        message.put("callbackId", callbackId);
        message.put("pluginId", pluginId);
        message.put("methodName", methodName);
        message.put("success", success);
        if (result != null) {
            message.put("data", result);
        }
        if (error != null) {
            message.put("error", error);
        }
        bridge.sendToWeb(message);
        if (!keepAlive) {
            bridge.releaseCall(this);
        }
    }

    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Integer getInt(String name) {
        return getInt(name, null);
    }

    public Integer getInt(String name, Integer defaultValue) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public Boolean getBoolean(String name) {
        return getBoolean(name, null);
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject getObject(String name) {
        return getObject(name, null);
    }

    public JSObject getObject(String name, JSObject defaultValue) {
        Object value = data.opt(name);
        if (value instanceof JSONObject) {
            try {
                return JSObject.fromJSONObject((JSONObject) value);
            } catch (JSONException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public JSArray getArray(String name) {
        return getArray(name, null);
    }

    public JSArray getArray(String name, JSArray defaultValue) {
        Object value = data.opt(name);
        if (value instanceof JSONArray) {
            try {
                return new JSArray(value.toString());
            } catch (JSONException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean hasOption(String name) {
        return data.has(name);
    }

    public void setKeepAlive(Boolean keepAlive) {
        this.keepAlive = keepAlive;
    }
}
