/*
 * Static helpers for Android 13 (API 33) calls: factories for PackageManager flag objects,
 * registration of back-invoked callbacks on a dispatcher, a content provider lookup and a cast to
 * OnBackInvokedCallback. Every registration uses OnBackInvokedDispatcher.PRIORITY_DEFAULT.
 * componentInfoFlags produces the argument type that resolveAppMarketProvider expects.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class Api33Helpers {

    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {

        // Wraps a fixed flag value of 128, unlike the other two factories, which pass zero.
        return PackageManager.ApplicationInfoFlags.of((long)128);
    }


    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher back_dispatchar, OnBackInvokedCallback onbackcallback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        // Registration takes effect at once, and the callback stays registered until it is
        // unregistered from the same dispatcher.
        back_dispatchar.registerOnBackInvokedCallback(i, onbackcallback);
    }


    /**
     * registerOnBackInvokedCallback, B, C, D and z all register at default priority with identical
     * bodies. h0_2 must be an OnBackInvokedCallback for these calls to compile.
     */
    public static void B(OnBackInvokedDispatcher back_dispatchar, h0_2 callback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        back_dispatchar.registerOnBackInvokedCallback(i, callback);
    }

    public static void C(OnBackInvokedDispatcher back_dispatchar, h0_2 callback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        back_dispatchar.registerOnBackInvokedCallback(i, callback);
    }

    public static void D(OnBackInvokedDispatcher back_dispatchar, h0_2 callback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        back_dispatchar.registerOnBackInvokedCallback(i, callback);
    }

    public static void z(OnBackInvokedDispatcher back_dispatchar, h0_2 callback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        back_dispatchar.registerOnBackInvokedCallback(i, callback);
    }

    public static PackageManager.ComponentInfoFlags componentInfoFlags() {
        // A value of 0 requests no extra flags; packageInfoFlags does the same for package
        // queries.
        return PackageManager.ComponentInfoFlags.of((long)0);
    }


    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of((long)0);
    }

    public static ProviderInfo resolveAppMarketProvider(PackageManager packagemanager, PackageManager.ComponentInfoFlags componentinfoflags) {

        // Looks up a provider by a fixed authority; PackageManager returns null when no provider
        // matches.
        return packagemanager.resolveContentProvider("com.huawei.appmarket.commondata", componentinfoflags);
    }

    public static OnBackInvokedCallback asOnBackInvokedCallback(Object obj) {

        // Throws ClassCastException when obj does not implement the interface; null passes through
        // unchanged.
        return (OnBackInvokedCallback)obj;
    }

}
