/*
 * Forwards app lifecycle callbacks to the plugin it was built with. Restore results go to
 * AppPlugin.c and active-state changes go to AppPlugin.d, each passed through unchanged.
 */
package app.status;

import com.capacitorjs.plugins.app.AppPlugin;
import com.getcapacitor.App;
import com.getcapacitor.PluginResult;

public final class AppEventForwarder implements App.AppStatusChangeListener, App.AppRestoredListener {
    public final AppPlugin plugin;

    public AppEventForwarder(AppPlugin appPlugin) {
        this.plugin = appPlugin;
    }

    @Override
    public void onAppRestored(PluginResult pluginResult) {
        AppPlugin.c(this.plugin, pluginResult);
    }

    @Override
    public void onAppStatusChanged(Boolean isActive) {
        AppPlugin.d(this.plugin, isActive);
    }
}
