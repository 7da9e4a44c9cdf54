/*
 * Tests the Capacitor Browser plugin's open call. It checks that open starts a VIEW intent for the
 * url and fails without one. It also checks that the toolbar colour's alpha is forced to opaque
 * and which package gets the custom tab. The open helper calls the plugin through the bridge,
 * asserts success and returns the intent that the activity's shadow recorded. Custom tab support
 * is faked by registering a service with the CustomTabsService action on the shadow package
 * manager.
 */
package com.capacitorjs.plugins.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserPluginTest {

    private Intent open(BridgeActivity activity, String options) {
        JSONObject answer = TestHost.call(activity.getBridge(), "Browser", "open", options);
        assertTrue(answer.toString(), answer.optBoolean("success"));
        // Returns the next intent the activity started; only the latest call's intent is expected
        // there.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openStartsTheViewIntentForTheUrl() {
        BridgeActivity activity = TestHost.launch();
        Intent started = open(activity, "{\"url\":\"https://example.org\"}");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org"), started.getData());
        // Without a url the call reports no success.
        assertFalse(TestHost.call(activity.getBridge(), "Browser", "open", "{}").optBoolean("success"));
    }

    @Test
    public void toolbarColourIsMadeOpaque() {
        BridgeActivity activity = TestHost.launch();
        Intent started = open(activity, "{\"url\":\"https://example.org\",\"toolbarColor\":\"#403366CC\"}");
        // #403366CC has alpha 0x40; the plugin replaces it with 0xFF and keeps the RGB, giving
        // 0xFF3366CC.
        assertEquals(0xFF3366CC, started.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    @Test
    public void defaultBrowserWithCustomTabsIsPreferredToAKnownOne() {
        BridgeActivity activity = TestHost.launch();
        // Only this package offers a custom tabs service at this point, and it is chosen although
        // nothing is registered for VIEW.
        addCustomTabsService(activity, "com.android.chrome");
        Intent started = open(activity, "{\"url\":\"https://example.org\"}");
        assertEquals("com.android.chrome", started.getPackage());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Registers this package as a handler for the url's VIEW intent, so it can be chosen as
        // the default browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")), browser);
        addCustomTabsService(activity, "org.example.browser");
        // Once that package also offers custom tabs, it is chosen over the package chosen before.
        assertEquals("org.example.browser", open(activity, "{\"url\":\"https://example.org\"}").getPackage());
    }

    /**
     * Adds a service for the package that answers the custom tabs action, which is how the plugin
     * finds packages that support custom tabs.
     */
    private static void addCustomTabsService(BridgeActivity activity, String packageName) {
        ComponentName service = new ComponentName(packageName, packageName + ".TabsService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }
}
