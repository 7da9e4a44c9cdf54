/*
 * Checks the launcher activity's start. It requires every listed plugin class to be registered in
 * the bridge under the name from its CapacitorPlugin annotation, with no other plugins registered.
 * It then checks how the screen treats an orientation it asked for, using Portrait. That subclass
 * requests portrait before its superclass starts, and its resources answer the orientation-permit
 * flag from a static field set by the test.
 */
package com.telrenix.forceteller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import co.telrenix.plugins.adbrix.AdbrixPlugin;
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
import co.telrenix.plugins.kakao.KakaoPlugin;
import co.telrenix.plugins.mediaplayer.MediaPlayerPlugin;
import co.telrenix.plugins.naver.NaverPlugin;
import co.telrenix.plugins.onesignal.OneSignalPlugin;
import co.telrenix.plugins.savephoto.SavePhotoPlugin;
import co.telrenix.plugins.tapjoy.TapjoyPlugin;
import co.telrenix.plugins.vellezo.VellezoPlugin;
import co.telrenix.plugins.welmebex.WelmeBexPlugin;
import com.capacitorjs.plugins.applauncher.AppLauncherPlugin;
import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.capacitorjs.plugins.splashscreen.SplashScreenPlugin;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.moengage.capacitor.MoECapacitorCorePlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersEveryPluginByItsName() {
        BridgeActivity activity = TestHost.launch();
        assertTrue(activity instanceof MainActivity);
        Bridge bridge = activity.getBridge();
        Class<?>[] plugins = {SplashScreenPlugin.class, BrowserPlugin.class, OneSignalPlugin.class, FirebaseConfigPlugin.class,
                FirebaseAnalyticsPlugin.class, WelmeBexPlugin.class, BranchIoPlugin.class, BillingPlugin.class,
                ForcetellerAppPlugin.class, MediaPlayerPlugin.class, SavePhotoPlugin.class, MoECapacitorCorePlugin.class,
                NaverPlugin.class, GooglePlugin.class, KakaoPlugin.class, FacebookPlugin.class, FirebaseAuthPlugin.class,
                AdbrixPlugin.class, AdMobPlugin.class, AdXPlugin.class, TapjoyPlugin.class, VellezoPlugin.class, AppLauncherPlugin.class};
        for (Class<?> plugin : plugins) {
            // The annotation's name is the key the bridge registers a plugin under, so the lookup
            // and the isInstance check together prove that the right class answers to that name.
            String name = plugin.getAnnotation(CapacitorPlugin.class).name();
            assertTrue(name, plugin.isInstance(bridge.getPlugin(name)));
        }
        // With the 23 distinct names found above, an equal count means nothing else was
        // registered.
        assertEquals(plugins.length, bridge.getPluginNames().size());
    }

    /** The main screen asking for portrait first, with the resource flag given. */
    public static class Portrait extends PluginActivity {
        /**
         * This is static because Robolectric builds the activity itself; the test sets it before
         * each build.
         */
        static boolean permit;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Portrait is requested before super.onCreate, so the superclass starts with portrait
            // already asked for.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // The resources are wrapped, and only getBoolean for the permit flag is overridden;
            // every other lookup goes to the real resources.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public boolean getBoolean(int id) {
                    return id == R.bool.permit_screen_orientation ? permit : base.getBoolean(id);
                }
            };
        }
    }

    @Test
    public void orientationIsReleasedOnlyWhenPermitted() {
        Portrait.permit = true;
        // When the flag is true, the started screen must leave its orientation unspecified,
        // releasing the portrait request.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                Robolectric.buildActivity(Portrait.class).setup().get().getRequestedOrientation());
        Portrait.permit = false;
        // When the flag is false, the portrait request made before the start must still stand.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(Portrait.class).setup().get().getRequestedOrientation());
    }
}
