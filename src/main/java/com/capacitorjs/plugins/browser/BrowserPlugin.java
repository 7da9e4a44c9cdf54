package com.capacitorjs.plugins.browser;

import android.graphics.Color;
import android.net.Uri;

import browser.CustomTabsLauncher;

import com.getcapacitor.Logger;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Opens a URL in a Custom Tab (or the browser) through CustomTabsLauncher.
 */
@CapacitorPlugin(name = "Browser")
public class BrowserPlugin extends Plugin {

    private CustomTabsLauncher launcher;

    @Override
    public void load() {
        launcher = new CustomTabsLauncher(getContext());
    }

    @PluginMethod
    public void open(PluginCall call) {
        String url = call.getString("url");
        if (url == null || url.isEmpty()) {
            call.reject("Must provide a URL to open");
            return;
        }

        // An unreadable toolbarColor is logged and the tab opens with the browser's own colour.
        Integer color = null;
        String toolbarColor = call.getString("toolbarColor");
        if (toolbarColor != null) {
            try {
                color = Color.parseColor(toolbarColor);
            } catch (IllegalArgumentException e) {
                Logger.error(getLogTag(), "Invalid color provided for toolbarColor. Using default", null);
            }
        }

        launcher.launch(Uri.parse(url), color);
        call.resolve();
    }
}
