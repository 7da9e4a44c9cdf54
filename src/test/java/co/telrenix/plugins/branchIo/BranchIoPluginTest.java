/*
 * Drives the BranchIo plugin through the Capacitor bridge of a launched MainActivity, with link
 * data read from a temporary JSON file whose path goes in the stub.branch.links system property.
 * setUp writes that file and clears DrawableLocals.instanceOrNull. Each test then calls launch,
 * which may create the DrawableLocals instance with a key before it builds the activity with a
 * VIEW intent for the link. Plugin calls go through TestHost.call and are unwrapped by data or
 * error, which first assert the success flag, and deep links that reach the web layer are read
 * back as onDeeplinkRequest events. tearDown clears the property so later test classes don't see
 * it.
 */
package co.telrenix.plugins.branchIo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrenix.forceteller.MainActivity;
import com.telrenix.forceteller.TestHost;
import deeplink.DrawableLocals;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import prefs.PreferenceStore;

/** BranchIo from the web layer and the activity's deep links, on the deep-link service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BranchIoPluginTest {

    /**
     * The one link in the file with full data: title, channel kakao, feature share, campaign
     * spring and deep-link path /reading/1. The tests compare against these values.
     */
    private static final String KNOWN = "https://example.app.link/spring";
    private ActivityController<MainActivity> host;
    private Bridge bridge;

    @Before
    public void setUp() throws Exception {
        File links = File.createTempFile("links", ".json");
        // Maps each URL to its link data. The second URL carries only a title, which the
        // new-intent step later checks on the second event.
        Files.write(links.toPath(), ("{\"" + KNOWN + "\":{\"$og_title\":\"Spring reading\",\"~channel\":\"kakao\","
                + "\"~feature\":\"share\",\"~campaign\":\"spring\",\"$deeplink_path\":\"/reading/1\"},"
                + "\"https://example.app.link/other\":{\"$og_title\":\"Other\"}}").getBytes());
        System.setProperty("stub.branch.links", links.getPath());
        // Cleared before every test so that an instance made by an earlier test can't be reused;
        // the last test depends on no instance existing.
        DrawableLocals.instanceOrNull = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.branch.links");
    }

    private void launch(String key, Uri link) {
        // A null key skips creating the instance, which is how the last test starts the activity
        // without one.
        if (key != null) DrawableLocals.requireInstance(RuntimeEnvironment.getApplication(), key);
        // The app's launcher, opened with the link (the app start's deep-link instance made above).
        host = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        bridge = host.get().getBridge();
        // Gives the session start and any link delivery time to finish before the test reads
        // events or makes calls.
        TestHost.idle(50);
    }

    private JSONObject data(String method, String options) {
        JSONObject answer = TestHost.call(bridge, "BranchIo", method, options);
        // The whole answer is the failure message, so a rejected call shows its error text.
        assertTrue(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("data");
    }

    private String error(String method, String options) {
        JSONObject answer = TestHost.call(bridge, "BranchIo", method, options);
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("message");
    }

    @Test
    public void parseShortUrlAnswersTheLinksData() {
        launch("key_live_sample", null);
        assertEquals("/reading/1", data("parseShortUrl", "{\"url\":\"" + KNOWN + "\"}").optString("$deeplink_path"));
        // A URL that is not in the file is rejected, and the message names that URL.
        assertEquals("Failed to parse the short url: https://example.app.link/none is not a known link",
                error("parseShortUrl", "{\"url\":\"https://example.app.link/none\"}"));
    }

    @Test
    public void deepLinksOnStartAndOnNewIntentReachTheWebLayer() {
        launch("key_live_sample", Uri.parse(KNOWN));
        List<JSONObject> links = TestHost.events(bridge, "onDeeplinkRequest");
        // The start intent delivers exactly one event.
        assertEquals(1, links.size());
        assertTrue(links.get(0).optBoolean("+clicked_branch_link"));
        assertEquals("spring", links.get(0).optString("~campaign"));
        // The attribution of the start: the link's channel and feature go to analytics as the campaign.
        Bundle event = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().get(0);
        assertEquals("custom_event", event.getString("name"));
        assertEquals("kakao", event.getBundle("params").getString("utm_source"));
        assertEquals("share", event.getBundle("params").getString("utm_medium"));
        // The start also writes a branch entry into the attribution_reports preferences, and that
        // entry holds the campaign name.
        assertTrue(host.get().getSharedPreferences("attribution_reports", Context.MODE_PRIVATE).getString("branch", "").contains("spring"));

        host.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.app.link/other")));
        TestHost.idle(50);
        links = TestHost.events(bridge, "onDeeplinkRequest");
        // Events accumulate over the activity's life, so the second link sits at index 1 while the
        // first stays at index 0.
        assertEquals(2, links.size());
        assertEquals("Other", links.get(1).optString("$og_title"));
    }

    @Test
    public void generatedShortUrlsParseBackToTheirContentAndAnalytics() {
        launch("key_live_sample", null);
        // Keywords are sent as a JSON string inside the universal object; custom is a key with no
        // fixed meaning.
        String options = "{\"universalObject\":{\"$og_title\":\"T\",\"$canonical_identifier\":\"item/1\","
                + "\"$keywords\":\"[\\\"a\\\",\\\"b\\\"]\",\"$publicly_indexable\":false,\"custom\":\"c\"},"
                + "\"analytics\":{\"channel\":\"web\",\"feature\":\"share\",\"tags\":[\"t1\"]},"
                + "\"link\":{\"$desktop_url\":\"https://example.org/d\"}}";
        // The generated URL is parsed back, so every field checked below has made the round trip.
        String url = data("generateShortUrl", options).optString("url");
        JSONObject link = data("parseShortUrl", "{\"url\":\"" + url + "\"}");
        assertEquals("T", link.optString("$og_title"));
        assertEquals("item/1", link.optString("$canonical_identifier"));
        // Keywords given as a JSON string are read back as a list; left-over keys become metadata.
        assertEquals("[\"a\",\"b\"]", link.optJSONArray("$keywords").toString());
        assertFalse(link.optBoolean("$publicly_indexable"));
        assertEquals("c", link.optString("custom"));
        assertEquals("web", link.optString("~channel"));
        assertEquals("https://example.org/d", link.optString("$desktop_url"));
        // With tracking state on, the URL is made at once.
        PreferenceStore.getInstance(host.get()).getPreferences().edit().putBoolean("bnc_tracking_state", true).commit();
        assertTrue(data("generateShortUrl", options).optString("url").startsWith("https://example.app.link/"));
    }

    @Test
    public void withoutABranchKeyTheServiceRefuses() {
        // With the key bnc_no_value no link event arrives, and both calls reject with a message
        // that names the unset branch key.
        launch("bnc_no_value", Uri.parse(KNOWN));
        assertTrue(TestHost.events(bridge, "onDeeplinkRequest").isEmpty());
        assertEquals("Trouble initializing Branch. Branch API Error: the branch key is not set",
                error("parseShortUrl", "{\"url\":\"" + KNOWN + "\"}"));
        assertTrue(error("generateShortUrl", "{}").contains("branch key is not set"));
    }

    @Test
    public void withoutTheAppStartsInstanceNoSessionStartsAndCallsFail() {
        launch(null, Uri.parse(KNOWN));
        assertTrue(TestHost.events(bridge, "onDeeplinkRequest").isEmpty());
        // Without the instance that launch would make, the parse call rejects with a message
        // containing NullPointerException.
        assertTrue(error("parseShortUrl", "{\"url\":\"" + KNOWN + "\"}").contains("NullPointerException"));
    }
}
