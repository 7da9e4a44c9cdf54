/*
 * Calls the ForcetellerApp plugin through the bridge of the host that TestHost.launch builds,
 * covering time zone, install referrer, review, tracking and exit. Referrer answers are set
 * through stub.referrer system properties, and install adds packages to Robolectric's package
 * manager. setUp saves the default TimeZone, and tearDown restores it and clears the properties,
 * since both are JVM-wide and would carry into other tests.
 */
package co.telrenix.plugins.forcetellerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Process;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import java.util.TimeZone;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ForcetellerAppPluginTest {

    private Bridge bridge;
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        bridge = TestHost.launch().getBridge();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        System.clearProperty("stub.referrer.url");
        System.clearProperty("stub.referrer.clickTime");
        System.clearProperty("stub.referrer.response");
    }

    private JSONObject call(String method) {
        return TestHost.call(bridge, "ForcetellerApp", method, "{}");
    }

    /**
     * Asserts that the call failed, using the whole answer as the failure message, and returns the
     * error text.
     */
    private static String error(JSONObject answer) {
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("message");
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The package needs only a name to be found by later lookups in the same test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void timeZoneIsTheDefaultZoneWithItsStandardOffsetInMinutes() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        JSONObject data = call("getTimeZone").getJSONObject("data");
        assertEquals("Asia/Seoul", data.getString("id"));
        // Seoul is UTC+9, so 9 × 60 = 540 minutes.
        assertEquals(540, data.getInt("offset"));
        // Daylight saving is left out: New York reports -300 all year.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The standard offset of UTC-5 gives -5 × 60 = -300.
        assertEquals(-300, call("getTimeZone").getJSONObject("data").getInt("offset"));
    }

    @Test
    public void installReferrerComesFromTheStoresReferrerService() throws Exception {
        System.setProperty("stub.referrer.url", "utm_source=kakao&utm_medium=banner");
        System.setProperty("stub.referrer.clickTime", "1700000000");
        JSONObject data = call("getInstallReferrerDetails").getJSONObject("data");
        assertEquals("utm_source=kakao&utm_medium=banner", data.getString("referrerUrl"));
        // The click time comes back as a long equal to the property value.
        assertEquals(1700000000L, data.getLong("referrerClickTime"));
        // Only the presence of the install time is checked, not its value.
        assertTrue(data.has("appInstallTime"));
        assertFalse(data.getBoolean("instantExperienceLaunched"));
    }

    @Test
    public void installReferrerIsRejectedWhenTheServiceDoesNotAnswer() {
        System.setProperty("stub.referrer.response", "1");
        // Each response property value gives its own rejection message.
        assertEquals("Connection couldn't be established.", error(call("getInstallReferrerDetails")));
        System.setProperty("stub.referrer.response", "2");
        assertEquals("API not available on the current Play Store app.", error(call("getInstallReferrerDetails")));
    }

    @Test
    public void reviewIsRejectedWithoutPlayServices() {
        // With no com.google.android.gms package installed, the call rejects at once.
        assertEquals("google service not available", error(call("requestReview")));
    }

    @Test
    public void reviewRunsTheReviewFlowWhenPlayServicesArePresent() {
        install("com.google.android.gms");
        // Without the Play Store there is no review service to ask.
        assertEquals("Request review flow Failed", error(call("requestReview")));
        install("com.android.vending");
        // Once com.android.vending is installed as well, the review flow runs and the call
        // succeeds.
        assertTrue(call("requestReview").optBoolean("success"));
    }

    @Test
    public void trackingIsAlwaysAccepted() throws Exception {
        assertTrue(call("requestTrackingAuthorization").getJSONObject("data").getBoolean("accepted"));
    }

    @Test
    public void exitClearsTheAppListenersAndAnswersBeforeTheProcessEnds() {
        // The listeners are set first so the test can see exitApp clear them.
        bridge.getApp().setStatusChangeListener(isActive -> { });
        bridge.getApp().setAppRestoredListener(result -> { });
        assertTrue(call("exitApp").optBoolean("success"));
        assertNull(bridge.getApp().getStatusChangeListener());
        assertNull(bridge.getApp().getAppRestoredListener());
        // The call answered success above, and ShadowProcess then shows that the process was
        // killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
