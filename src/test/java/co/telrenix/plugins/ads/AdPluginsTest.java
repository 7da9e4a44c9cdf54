/*
 * Robolectric tests that drive the AdMob, AdX and Tapjoy plugins through a Capacitor bridge, one
 * plugin method per call. Each call goes through TestHost.call and answers with a JSON object
 * whose success flag, data object or error message the tests check. Events the plugins send to the
 * web layer are read back with TestHost.events by event name. A fresh host and bridge are launched
 * before every test. System properties named stub.admob.noFill and stub.adx.noFill pick ad units
 * that fail to load, and they are cleared after every test.
 */
package co.telrenix.plugins.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;
import co.telrenix.plugins.admob.AdMobPlugin;
import co.telrenix.plugins.adx.AdXPlugin;
import co.telrenix.plugins.tapjoy.TapjoyPlugin;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdMob, AdX and Tapjoy from the web layer, on the ad networks' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginsTest {

    /**
     * The bridge of the host launched for the current test; each test gets a new one.
     */
    private Bridge bridge;

    @Before
    public void setUp() {
        bridge = TestHost.launch().getBridge();
        // The host is idled after launch, before the test makes its first call.
        TestHost.idle(20);
    }

    /**
     * Clears the no-fill properties that some tests set, so a unit marked as failing in one test
     * does not make loads reject in a later test.
     */
    @After
    public void tearDown() {
        System.clearProperty("stub.admob.noFill");
        System.clearProperty("stub.adx.noFill");
    }

    /**
     * Sends one plugin method with its options given as a JSON string, and returns the plugin's
     * answer.
     */
    private JSONObject call(String plugin, String method, String options) {
        return TestHost.call(bridge, plugin, method, options);
    }

    /**
     * Fails the test, printing the whole answer, if the call succeeded; otherwise returns the
     * error message so it can be compared.
     */
    private static String error(JSONObject answer) {
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("message");
    }

    /**
     * AdMob shows resolve only after the ad closes, with event "dismissed" in data, and each show
     * follows its own load.
     */
    @Test
    public void admobLoadsAndShowsInterstitialAndRewarded() {
        assertTrue(call("Admob", "loadInterstitialAd", "{}").optBoolean("success"));
        assertEquals("dismissed", call("Admob", "showInterstitialAd", "{}").optJSONObject("data").optString("event"));
        assertTrue(call("Admob", "loadRewardedVideoAd", "{\"userId\":\"u1\"}").optBoolean("success"));
        assertEquals("dismissed", call("Admob", "showRewardedVideoAd", "{}").optJSONObject("data").optString("event"));
        // A single rewarded show is expected to send exactly one evRewardedVideo event, and that
        // event carries a reward amount of 10.
        List<JSONObject> rewards = TestHost.events(bridge, "evRewardedVideo");
        assertEquals(1, rewards.size());
        assertEquals("rewarded", rewards.get(0).optString("event"));
        assertEquals(10, rewards.get(0).optJSONObject("detail").optInt("amount"));
    }

    @Test
    public void admobDeviceIdIsTheUpperCaseMd5OfAndroidId() {
        // Sets ANDROID_ID to a known value so that the expected device id can be written out in
        // full.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("900150983CD24FB0D6963F7D28E17F72",
                call("Admob", "getDeviceId", "{}").optJSONObject("data").optString("deviceId"));
        // Only checks that isTestDevice resolves, not what it answers.
        assertTrue(call("Admob", "isTestDevice", "{}").optBoolean("success"));
    }

    @Test
    public void admobFailuresAnswerAsTheCodeDoes() {
        // With nothing loaded, each kind of ad rejects its show with its own message.
        assertEquals("video is not loaded", error(call("Admob", "showRewardedVideoAd", "{}")));
        assertEquals("interstitial is not loaded", error(call("Admob", "showInterstitialAd", "{}")));
        // adUnits.android wins over the manifest's unit, which has no fill.
        System.setProperty("stub.admob.noFill", "sample-admob-interstitial-unit");
        assertEquals("No fill.", error(call("Admob", "loadInterstitialAd", "{}")));
        assertTrue(call("Admob", "loadInterstitialAd", "{\"adUnits\":{\"android\":\"other\"}}").optBoolean("success"));
        // This show uses up the interstitial that was just loaded; its answer is not checked.
        call("Admob", "showInterstitialAd", "{}");
        // An interstitial shows once; the plug-in keeps it, so the second show fails to show.
        assertEquals("The ad has already been shown.", error(call("Admob", "showInterstitialAd", "{}")));
    }

    /**
     * Unlike AdMob, AdX shows just resolve. The rewarded show is followed by two
     * evAdXRewardedVideo events: first the impression, then the reward.
     */
    @Test
    public void adxLoadsAndShowsInterstitialAndRewarded() {
        assertTrue(call("AdX", "loadInterstitialAd", "{}").optBoolean("success"));
        assertTrue(call("AdX", "showInterstitialAd", "{}").optBoolean("success"));
        assertTrue(call("AdX", "loadRewardedVideoAd", "{\"userId\":\"u1\"}").optBoolean("success"));
        assertTrue(call("AdX", "showRewardedVideoAd", "{}").optBoolean("success"));
        List<JSONObject> events = TestHost.events(bridge, "evAdXRewardedVideo");
        assertEquals(2, events.size());
        assertEquals("ad_impression", events.get(0).optString("event"));
        assertEquals("rewarded", events.get(1).optString("event"));
    }

    /**
     * Each AdX ad can be shown only once. A second interstitial show rejects as invalid ad status,
     * and a second rewarded show rejects as not loaded.
     */
    @Test
    public void adxShownOrDestroyedAdsMustBeLoadedAgain() {
        assertEquals("invalid ad status", error(call("AdX", "showInterstitialAd", "{}")));
        call("AdX", "loadInterstitialAd", "{}");
        call("AdX", "showInterstitialAd", "{}");
        assertEquals("invalid ad status", error(call("AdX", "showInterstitialAd", "{}")));
        call("AdX", "loadRewardedVideoAd", "{}");
        call("AdX", "showRewardedVideoAd", "{}");
        assertEquals("[ADX] ad is not loaded", error(call("AdX", "showRewardedVideoAd", "{}")));
        call("AdX", "loadRewardedVideoAd", "{}");
        // Destroying resolves and drops the loaded rewarded ad, so the next show rejects exactly
        // as if nothing had been loaded.
        assertTrue(call("AdX", "destroyRewardedVideoAd", "{}").optBoolean("success"));
        assertEquals("[ADX] ad is not loaded", error(call("AdX", "showRewardedVideoAd", "{}")));
    }

    @Test
    public void adxLoadErrorsRejectWithTheNetworksCode() {
        // Both default AdX units are listed, separated by a comma, so every load with empty
        // options rejects and its message carries the network's error code.
        System.setProperty("stub.adx.noFill", "sample-adx-rewarded-unit,sample-adx-interstitial-unit");
        assertEquals("[ADX] errorCode: 3", error(call("AdX", "loadRewardedVideoAd", "{}")));
        assertEquals("[ADX] errorCode: 3", error(call("AdX", "loadInterstitialAd", "{}")));
        // A loaded interstitial is kept: a second load answers at once, whatever unit it names.
        assertTrue(call("AdX", "loadInterstitialAd", "{\"adUnits\":{\"android\":\"other\"}}").optBoolean("success"));
        // A load with empty options also resolves here, because the interstitial loaded just
        // before is still kept.
        assertTrue(call("AdX", "loadInterstitialAd", "{}").optBoolean("success"));
    }

    @Test
    public void tapjoySetsUserRequestsAndShowsContentAfterConnecting() {
        // setUserID hands the id to the Tapjoy SDK, and the test reads that id back from Tapjoy
        // itself.
        assertTrue(call("Tapjoy", "setUserID", "{\"userId\":\"u1\"}").optBoolean("success"));
        assertEquals("u1", com.tapjoy.Tapjoy.getUserID());
        assertTrue(call("Tapjoy", "requestContent", "{\"placement\":\"p1\"}").optBoolean("success"));
        assertTrue(call("Tapjoy", "showContent", "{\"placement\":\"p1\"}").optBoolean("success"));
    }

    @Test
    public void tapjoyContentMustBeRequestedBeforeEachShow() {
        // "content is not ready" is returned both before any request and after a request has been
        // shown, so every show needs its own requestContent.
        assertEquals("content is not ready", error(call("Tapjoy", "showContent", "{\"placement\":\"p1\"}")));
        call("Tapjoy", "requestContent", "{\"placement\":\"p1\"}");
        call("Tapjoy", "showContent", "{\"placement\":\"p1\"}");
        assertEquals("content is not ready", error(call("Tapjoy", "showContent", "{\"placement\":\"p1\"}")));
    }

    @Test
    public void tapjoyWithoutAKeyRejectsWithCode99() {
        // Removes tapjoy_api_key from the manifest meta-data held by Robolectric's package
        // manager, so the Tapjoy connection has no key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("tapjoy_api_key");
        // requestContent rejects with the connection error, code 99, and the manifest message.
        assertEquals("tapjoy connect initialization error code: 99 message:apiKey is not set in AndroidManifest.xml",
                error(call("Tapjoy", "requestContent", "{\"placement\":\"p1\"}")));
    }
}
