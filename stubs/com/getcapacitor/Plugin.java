// Stand-in for Capacitor's Plugin: the base of every plug-in. It reaches the bridge's activity
// and context, sends events to the web layer and starts activities whose result comes back to
// the plug-in's @ActivityCallback method. It answers the web layer's checkPermissions and
// requestPermissions for the permission aliases of its @CapacitorPlugin: an alias is granted when
// Android has granted all its permissions, denied once the user refused one, else prompt.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import java.util.ArrayList;
import java.util.List;

public class Plugin {

    protected Bridge bridge;

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public Activity getActivity() {
        return bridge.getActivity();
    }

    public void load() {}

    public String getLogTag() {
        return Logger.tags(getClass().getSimpleName());
    }

    public void execute(Runnable runnable) {
        bridge.execute(runnable);
    }

    public void notifyListeners(String eventName, JSObject data, boolean retainUntilConsumed) {
        bridge.sendEvent(this, eventName, data);
    }

    public void notifyListeners(String eventName, JSObject data) {
        notifyListeners(eventName, data, false);
    }

    public void saveCall(PluginCall call) {
        bridge.saveCall(call);
    }

    // Public here: a plug-in's helper classes (its web page's chrome client) start activities for it.
    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        bridge.startActivityForResult(this, call, intent, callbackName);
    }

    private Permission[] permissionAliases() {
        CapacitorPlugin annotation = getClass().getAnnotation(CapacitorPlugin.class);
        return annotation == null ? new Permission[0] : annotation.permissions();
    }

    private JSObject permissionStates() {
        // The permissions the user refused, kept as Android keeps them for the app.
        android.content.SharedPreferences refused = getContext().getSharedPreferences("PluginPermissionStates", Context.MODE_PRIVATE);
        JSObject states = new JSObject();
        for (Permission alias : permissionAliases()) {
            String state = "granted";
            for (String permission : alias.strings()) {
                if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    state = refused.getBoolean(permission, false) ? "denied" : "prompt";
                    break;
                }
            }
            states.put(alias.alias(), state);
        }
        return states;
    }

    @PluginMethod
    public void checkPermissions(PluginCall call) {
        call.resolve(permissionStates());
    }

    /** Asks Android for the permissions of the aliases given (all when none are) that it has not granted. */
    @PluginMethod
    public void requestPermissions(PluginCall call) throws org.json.JSONException {
        JSArray asked = call.getArray("permissions");
        List<String> permissions = new ArrayList<>();
        for (Permission alias : permissionAliases()) {
            if (asked != null && !asked.toList().contains(alias.alias())) continue;
            for (String permission : alias.strings()) {
                if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) permissions.add(permission);
            }
        }
        if (permissions.isEmpty()) {
            call.resolve(permissionStates());
        } else {
            bridge.requestPermissions(this, call, permissions.toArray(new String[0]));
        }
    }

    void onRequestPermissionsResult(PluginCall call, String[] permissions, int[] grantResults) {
        android.content.SharedPreferences.Editor refused = getContext().getSharedPreferences("PluginPermissionStates", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < permissions.length; i++) {
            refused.putBoolean(permissions[i], grantResults[i] != PackageManager.PERMISSION_GRANTED);
        }
        refused.apply();
        call.resolve(permissionStates());
    }

    protected void handleOnStart() {}

    protected void handleOnRestart() {}

    protected void handleOnResume() {}

    protected void handleOnPause() {}

    protected void handleOnStop() {}

    protected void handleOnDestroy() {}

    protected void handleOnNewIntent(Intent intent) {}

    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {}
}
