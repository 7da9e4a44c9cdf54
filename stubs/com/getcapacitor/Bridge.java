// Stand-in for Capacitor's Bridge: holds the registered plug-ins by their @CapacitorPlugin name,
// routes a web-layer message {pluginId, methodName, options, callbackId} to the @PluginMethod of
// that name, and hands results, rejections and plug-in events back to the web layer as JSON
// messages (sentToWeb).
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import androidx.activity.result.ActivityResult;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Bridge {

    private final Activity activity;
    private final WebView webView;
    private final App app = new App();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCall> savedCalls = new HashMap<>();
    private final Map<Integer, Object[]> pendingResults = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextRequestCode = 9000;
    private int nextCallbackId = 1;

    /** Every message sent to the web layer, oldest first. */
    public final List<String> sentToWeb = Collections.synchronizedList(new ArrayList<>());

    public Bridge(Activity activity, WebView webView, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        this.webView = webView;
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            registerPlugin(pluginClass);
        }
    }

    private void registerPlugin(Class<? extends Plugin> pluginClass) {
        CapacitorPlugin annotation = pluginClass.getAnnotation(CapacitorPlugin.class);
        String name = annotation != null && !annotation.name().isEmpty() ? annotation.name() : pluginClass.getSimpleName();
        try {
            Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.setBridge(this);
            plugins.put(name, plugin);
            plugin.load();
        } catch (ReflectiveOperationException e) {
            Logger.error(Logger.tags("Bridge"), "Unable to load plugin " + name, e);
        }
    }

    /**
     * Returns the plug-in itself; Capacitor's getPlugin returns a PluginHandle that wraps it.
     */
    public Plugin getPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    public List<String> getPluginNames() {
        return new ArrayList<>(plugins.keySet());
    }

    public App getApp() {
        return app;
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    void sendToWeb(JSObject message) {
        sentToWeb.add(message.toString());
    }

    void sendEvent(Plugin plugin, String eventName, JSObject data) {
        JSObject message = new JSObject();
        message.put("pluginId", nameOf(plugin));
        message.put("event", eventName);
        message.put("data", data == null ? new JSObject() : data);
        sendToWeb(message);
    }

    private String nameOf(Plugin plugin) {
        for (Map.Entry<String, Plugin> entry : plugins.entrySet()) {
            if (entry.getValue() == plugin) {
                return entry.getKey();
            }
        }
        return plugin.getClass().getSimpleName();
    }

    /** The web layer's message: {"pluginId", "methodName", "options", "callbackId"}. */
    public void postMessage(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        String callbackId = message.optString("callbackId", String.valueOf(nextCallbackId++));
        JSONObject options = message.optJSONObject("options");
        JSObject data = options == null ? new JSObject() : JSObject.fromJSONObject(options);
        String pluginId = message.getString("pluginId");
        String methodName = message.getString("methodName");
        callPluginMethod(pluginId, methodName, new PluginCall(this, pluginId, callbackId, methodName, data));
    }

    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        Plugin plugin = plugins.get(pluginId);
        if (plugin == null) {
            call.reject("\"" + pluginId + "\" plugin is not implemented on android", "UNIMPLEMENTED");
            return;
        }
        Method method = findMethod(plugin, methodName, PluginMethod.class, PluginCall.class);
        if (method == null) {
            call.reject("\"" + pluginId + "." + methodName + "()\" is not implemented on android", "UNIMPLEMENTED");
            return;
        }
        try {
            // Invokes the method at once on the calling thread; Capacitor's Bridge posts the call
            // to its own plug-in thread.
            method.invoke(plugin, call);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            Logger.error(Logger.tags("Bridge"), "Error in " + pluginId + "." + methodName, cause);
            call.reject(String.valueOf(cause), cause instanceof Exception ? (Exception) cause : null);
        } catch (IllegalAccessException e) {
            call.reject(e.toString(), e);
        }
    }

    private static Method findMethod(Plugin plugin, String name, Class<? extends java.lang.annotation.Annotation> marker, Class<?>... params) {
        for (Class<?> c = plugin.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(marker) && m.getParameterCount() == params.length) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    /** Plug-in work runs on the main thread, in order. */
    public void execute(Runnable runnable) {
        // Capacitor's Bridge runs these on its own background plug-in thread, not the main looper.
        mainHandler.post(runnable);
    }

    void saveCall(PluginCall call) {
        savedCalls.put(call.getCallbackId(), call);
    }

    public PluginCall getSavedCall(String callbackId) {
        return savedCalls.get(callbackId);
    }

    void releaseCall(PluginCall call) {
        savedCalls.remove(call.getCallbackId());
    }

    void startActivityForResult(Plugin plugin, PluginCall call, Intent intent, String callbackName) {
        int requestCode = nextRequestCode++;
        saveCall(call);
        pendingResults.put(requestCode, new Object[] {plugin, call, callbackName});
        activity.startActivityForResult(intent, requestCode);
    }

    void requestPermissions(Plugin plugin, PluginCall call, String[] permissions) {
        int requestCode = nextRequestCode++;
        saveCall(call);
        pendingResults.put(requestCode, new Object[] {plugin, call, null});
        activity.requestPermissions(permissions, requestCode);
    }

    /** Hands Android's answer to a permission request to the plug-in call that asked. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] pending = pendingResults.remove(requestCode);
        if (pending != null) {
            ((Plugin) pending[0]).onRequestPermissionsResult((PluginCall) pending[1], permissions, grantResults);
        }
    }

    /** Hands an activity's result to the @ActivityCallback of the call that started it, then to every plug-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] pending = pendingResults.remove(requestCode);
        if (pending != null) {
            Plugin plugin = (Plugin) pending[0];
            PluginCall call = (PluginCall) pending[1];
            Method callback = findMethod(plugin, (String) pending[2], ActivityCallback.class, PluginCall.class, ActivityResult.class);
            if (callback != null) {
                try {
                    callback.invoke(plugin, call, new ActivityResult(resultCode, data));
                } catch (ReflectiveOperationException e) {
                    call.reject(e.toString());
                }
            }
        }
        for (Plugin plugin : plugins.values()) {
            // Every plug-in gets every result here; Capacitor's Bridge passes it only to the
            // plug-in that the request code belongs to.
            plugin.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        for (Plugin plugin : plugins.values()) plugin.handleOnStart();
    }

    public void onRestart() {
        for (Plugin plugin : plugins.values()) plugin.handleOnRestart();
    }

    public void onResume() {
        for (Plugin plugin : plugins.values()) plugin.handleOnResume();
    }

    public void onPause() {
        for (Plugin plugin : plugins.values()) plugin.handleOnPause();
    }

    public void onStop() {
        for (Plugin plugin : plugins.values()) plugin.handleOnStop();
    }

    public void onDestroy() {
        for (Plugin plugin : plugins.values()) plugin.handleOnDestroy();
    }

    public void onNewIntent(Intent intent) {
        for (Plugin plugin : plugins.values()) plugin.handleOnNewIntent(intent);
    }
}
