// Stand-in for Capacitor's App: holds the listeners the app-state plug-ins set on the bridge.
package com.getcapacitor;

/**
 * Only stores the listeners; Capacitor's App also tracks whether the app is active and calls them.
 */
public class App {

    public interface AppStatusChangeListener {
        void onAppStatusChanged(Boolean isActive);
    }

    public interface AppRestoredListener {
        void onAppRestored(PluginResult result);
    }

    private AppStatusChangeListener statusChangeListener;
    private AppRestoredListener appRestoredListener;

    public void setStatusChangeListener(AppStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setAppRestoredListener(AppRestoredListener listener) {
        this.appRestoredListener = listener;
    }

    public AppStatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public AppRestoredListener getAppRestoredListener() {
        return appRestoredListener;
    }
}
