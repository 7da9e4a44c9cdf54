/*
 * Registers the app's Capacitor plugin classes and then lets the bridge activity build the bridge,
 * so every listed plugin is reachable from the web layer once creation finishes. Registration runs
 * in three batches (general and app plugins, then sign-in providers, then ad networks), all before
 * the base onCreate. After creation, a boolean resource decides whether the screen orientation is
 * released to the device. The class is abstract, so a concrete subclass supplies the actual
 * activity.
 */
package com.telrenix.forceteller;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import co.telrenix.plugins.adbrix.AdbrixPlugin;
import co.telrenix.plugins.vellezo.VellezoPlugin;
import co.telrenix.plugins.admob.AdMobPlugin;
import co.telrenix.plugins.adx.AdXPlugin;
import co.telrenix.plugins.billing.BillingPlugin;
import co.telrenix.plugins.branchIo.BranchIoPlugin;
import co.telrenix.plugins.facebook.FacebookPlugin;
import co.telrenix.plugins.firebase.FirebaseAnalyticsPlugin;
import co.telrenix.plugins.firebase.FirebaseAuthPlugin;
import co.telrenix.plugins.firebase.FirebaseConfigPlugin;
import co.telrenix.plugins.forcetellerapp.ForcetellerAppPlugin;
import co.telrenix.plugins.google.GooglePlugin;
import co.telrenix.plugins.welmebex.WelmeBexPlugin;
import co.telrenix.plugins.kakao.KakaoPlugin;
import co.telrenix.plugins.mediaplayer.MediaPlayerPlugin;
import co.telrenix.plugins.naver.NaverPlugin;
import co.telrenix.plugins.onesignal.OneSignalPlugin;
import co.telrenix.plugins.savephoto.SavePhotoPlugin;
import co.telrenix.plugins.tapjoy.TapjoyPlugin;

import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.capacitorjs.plugins.splashscreen.SplashScreenPlugin;
import com.getcapacitor.BridgeActivity;
import com.moengage.capacitor.MoECapacitorCorePlugin;

import kotlin.collections.CollectionsKt;

public abstract class PluginActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each batch is a Kotlin list of plugin classes; the three calls register 22 classes in
        // total, and adding a plugin means adding its class to one of these lists.
        registerPlugins(
                CollectionsKt.listOf(new Class[]{
                        SplashScreenPlugin.class
                        , BrowserPlugin.class
                        , OneSignalPlugin.class
                        , FirebaseConfigPlugin.class
                        , FirebaseAnalyticsPlugin.class

                        , WelmeBexPlugin.class
                        , BranchIoPlugin.class
                        , BillingPlugin.class

                        , ForcetellerAppPlugin.class
                        , MediaPlayerPlugin.class
                        , SavePhotoPlugin.class

                        , MoECapacitorCorePlugin.class
                })
        );
        registerPlugins(
                CollectionsKt.listOf(new Class[]{
                        NaverPlugin.class
                        , GooglePlugin.class
                        , KakaoPlugin.class
                        , FacebookPlugin.class
                        , FirebaseAuthPlugin.class
                })
        );
        registerPlugins(
                CollectionsKt.listOf(new Class[]{
                        AdbrixPlugin.class
                        , AdMobPlugin.class
                        , AdXPlugin.class
                        , TapjoyPlugin.class
                        , VellezoPlugin.class
                })
        );

        // Must stay after every registerPlugins call, because the bridge is created inside the
        // base onCreate and takes its plugin set from what has been registered by that point.
        super.onCreate(savedInstanceState);

        // When the resource is false, the orientation declared for the activity elsewhere stays in
        // force; when true, UNSPECIFIED lets the system choose the orientation.
        if (this.getResources().getBoolean(R.bool.permit_screen_orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
