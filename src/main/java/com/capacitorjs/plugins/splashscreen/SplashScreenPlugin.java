package com.capacitorjs.plugins.splashscreen;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.runner.ResolvableResult;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import splash.SplashConfig;
import splash.SplashOptions;
import splash.SplashScreen;

/**
 * Shows the launch splash when loaded, and lets the web layer show and hide it through
 * SplashScreen.
 */
@CapacitorPlugin(name = "SplashScreen")
public class SplashScreenPlugin extends Plugin {

    private SplashScreen splashScreen;

    @Override
    public void load() {
        SplashConfig config = new SplashConfig();
        config.drawableName = "splash";
        config.scaleType = ImageView.ScaleType.FIT_XY;

        splashScreen = new SplashScreen();
        splashScreen.context = getContext();
        splashScreen.splashConfig = config;

        // The launch splash hides itself after the default timeout; no call waits for it.
        splashScreen.show((AppCompatActivity) getActivity(), new SplashOptions(), null, true);
    }

    /**
     * Options: showDuration, fadeInDuration, fadeOutDuration (ms) and autoHide. The call resolves
     * once the splash has faded in, or, with autoHide, once it starts to fade out.
     */
    @PluginMethod
    public void show(PluginCall call) {
        SplashOptions options = new SplashOptions();
        options.timeoutMs = call.getInt("showDuration", options.timeoutMs);
        options.fadeStartMs = call.getInt("fadeInDuration", options.fadeStartMs);
        options.fadeDurationMs = call.getInt("fadeOutDuration", options.fadeDurationMs);
        options.autoHide = call.getBoolean("autoHide", options.autoHide);

        splashScreen.show((AppCompatActivity) getActivity(), options, new ResolvableResult(call), false);
    }

    /**
     * Option: fadeOutDuration (ms). The call resolves at once; the splash fades out after.
     */
    @PluginMethod
    public void hide(PluginCall call) {
        splashScreen.hideAfterTimeout(call.getInt("fadeOutDuration", new SplashOptions().fadeDurationMs), false);
        call.resolve();
    }

    @Override
    protected void handleOnDestroy() {
        // The views leave the window with the activity, the spinner too.
        splashScreen.hide(true);
    }
}
