// Stand-in for Capacitor's Plugin: the base of every plug-in. It reaches the bridge's activity
// and context, sends events to the web layer and starts activities whose result comes back to
// the plug-in's @ActivityCallback method.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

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

    protected void handleOnStart() {}

    protected void handleOnRestart() {}

    protected void handleOnResume() {}

    protected void handleOnPause() {}

    protected void handleOnStop() {}

    protected void handleOnDestroy() {}

    protected void handleOnNewIntent(Intent intent) {}

    protected void handleOnConfigurationChanged(Configuration newConfig) {}

    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {}
}
