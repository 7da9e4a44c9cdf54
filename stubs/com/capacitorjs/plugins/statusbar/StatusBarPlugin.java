// Stand-in for Capacitor's StatusBar plug-in (not served; the app does not register it): it
// remembers whether the web view draws under the status bar and answers the call.
package com.capacitorjs.plugins.statusbar;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

public class StatusBarPlugin extends Plugin {
    public boolean overlays;

    /** Sets whether the web view overlays the status bar, then resolves [call]. */
    public static void c(StatusBarPlugin plugin, boolean overlay, PluginCall call) {
        plugin.overlays = overlay;
        call.resolve();
    }
}
