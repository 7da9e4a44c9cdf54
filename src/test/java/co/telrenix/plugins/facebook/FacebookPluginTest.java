/*
 * Exercises the Facebook plugin from a host activity that SignInScreens.launch builds before each
 * test. Login runs through SignInScreens.callThroughScreen, which answers after the sign-in
 * screen, while the other calls go straight to the bridge with TestHost.call. The token and the
 * deferred app link come from stub.facebook system properties, which tests set and tearDown
 * clears.
 */
package co.telrenix.plugins.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.telrenix.plugins.signin.SignInScreens;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {

    private BridgeActivity host;

    @Before
    public void setUp() {
        host = SignInScreens.launch();
    }

    @After
    public void tearDown() {
        // Cleared after each test so that a token or app link set by one test doesn't reach the
        // next.
        System.clearProperty("stub.facebook.accessToken");
        System.clearProperty("stub.facebook.userId");
        System.clearProperty("stub.facebook.deferredAppLink");
    }

    private JSONObject call(String method, String options) {
        return TestHost.call(host.getBridge(), "Facebook", method, options);
    }

    @Test
    public void loginAnswersTheAccessToken() throws Exception {
        System.setProperty("stub.facebook.accessToken", "fb-access");
        System.setProperty("stub.facebook.userId", "1001");
        // Only email is asked for; the permission list in the answer below shows what the plugin
        // adds.
        JSONObject answer = SignInScreens.callThroughScreen(host, "Facebook", "login", "{\"permissions\":[\"email\"]}");
        JSONObject token = answer.getJSONObject("data").getJSONObject("accessToken");
        assertEquals("fb-access", token.getString("token"));
        assertEquals("1001", token.getString("userId"));
        assertEquals("0000000000", token.getString("applicationId"));
        // openid is always asked for besides the caller's permissions.
        assertEquals("[\"email\",\"openid\"]", token.getJSONArray("permissions").toString());
        assertTrue(call("logout", "{}").optBoolean("success"));
    }

    @Test
    public void cancelledOrPublishingLoginIsRejected() throws Exception {
        // No token properties are set here, so the screen ends as a cancelled login.
        assertEquals("login cancelled", SignInScreens.callThroughScreen(host, "Facebook", "login", "{}")
                .getJSONObject("error").getString("message"));
        // A publish permission is rejected straight away, with no sign-in screen, and the message
        // names the permission.
        String publish = call("login", "{\"permissions\":[\"publish_actions\"]}").optJSONObject("error").optString("message");
        assertTrue(publish, publish.contains("Cannot pass a publish or manage permission (publish_actions)"));
    }

    @Test
    public void eventsAndPurchasesAreLogged() {
        assertTrue(call("logEvent", "{\"action\":\"fb_mobile_tutorial_completion\",\"properties\":{\"step\":3}}").optBoolean("success"));
        assertTrue(call("logPurchase", "{\"amount\":4.99,\"currency\":\"KRW\"}").optBoolean("success"));
        // The same amount is rejected with the currency code XYZ, while KRW is accepted.
        assertFalse(call("logPurchase", "{\"amount\":4.99,\"currency\":\"XYZ\"}").optBoolean("success"));
        assertTrue(call("setAdvertiserTrackingEnabled", "{\"enabled\":true}").optBoolean("success"));
    }

    @Test
    public void deferredAppLinkIsAnsweredWhenThereIsOne() {
        // With no app link property set, the call still succeeds, but its data has no url key.
        assertFalse(call("fetchDeferredAppLinkData", "{}").optJSONObject("data").has("url"));
        System.setProperty("stub.facebook.deferredAppLink", "forceteller://fortune/today");
        assertEquals("forceteller://fortune/today", call("fetchDeferredAppLinkData", "{}").optJSONObject("data").optString("url"));
    }
}
