/*
 * Checks the app's start as Robolectric runs it from the manifest. The first test checks that
 * deep-link logging and state are set up, that OneSignal logged its app id, and that the MoEngage
 * instance exists and becomes initialised. The second removes the MoEngage app id from the
 * manifest metadata, runs onCreate again, and expects no SDK instance while OneSignal still
 * starts.
 */
package com.telrenix.forceteller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import app.control.SdkInstanceManager;
import app.control.SdkRegistry;
import core.model.SdkInstance;
import deeplink.DrawableLocals;
import logging.BranchLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app start: ForcetellerApplication as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ForcetellerApplicationTest {

    /**
     * The expected OneSignal log line must match a logged message exactly.
     */
    private static final String ONESIGNAL_LINE = "setAppId: 00000000-0000-0000-0000-0000000000aa";

    @Test
    public void startSetsUpDeepLinksOneSignalAndMoEngage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ForcetellerApplication);
        assertTrue(BranchLogger.loggingEnabled);
        assertNotNull(DrawableLocals.instanceOrNull);
        assertTrue(DrawableLocals.initDeferred);
        assertTrue(logged(ONESIGNAL_LINE));
        SdkInstance instance = SdkInstanceManager.INSTANCE.getInstances().get("SAMPLEMOEAPPID");
        assertNotNull(instance);
        // The INITIALISATION job runs on the instance's task handler and marks it initialised.
        long end = System.currentTimeMillis() + 10_000;
        while (!SdkRegistry.getCacheManager(instance).getSdkState().isInitialised() && System.currentTimeMillis() < end) {
            TestHost.idle(50);
        }
        assertTrue(SdkRegistry.getCacheManager(instance).getSdkState().isInitialised());
    }

    @Test
    public void withoutMoEngageAppIdTheRestStillRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is edited on the installed package info itself, so the second onCreate
        // reads the manifest without the app id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("moengage_app_id");
        // The instances and the log are cleared first, so an empty map and a found log line can
        // only come from this second start.
        SdkInstanceManager.INSTANCE.getInstances().clear();
        ShadowLog.clear();
        app.onCreate();
        assertTrue(SdkInstanceManager.INSTANCE.getInstances().isEmpty());
        assertTrue(logged(ONESIGNAL_LINE));
    }

    private static boolean logged(String message) {
        // Only OneSignal-tagged messages are searched, with an exact match rather than a
        // substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal")) {
            if (message.equals(item.msg)) return true;
        }
        return false;
    }
}
