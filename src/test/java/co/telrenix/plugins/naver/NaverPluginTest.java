/*
 * Checks the Naver plugin's login and logout through a sign-in host built by SignInScreens.launch.
 * Tokens are given by stub.naver system properties, which tearDown clears.
 */
package co.telrenix.plugins.naver;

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
public class NaverPluginTest {

    private BridgeActivity host;

    @Before
    public void setUp() {
        host = SignInScreens.launch();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.naver.accessToken");
        System.clearProperty("stub.naver.refreshToken");
    }

    @Test
    public void loginAnswersTheTokenAndLogoutAnswers() throws Exception {
        System.setProperty("stub.naver.accessToken", "naver-access");
        System.setProperty("stub.naver.refreshToken", "naver-refresh");
        // Taken in seconds before the call, to match the unit of the expiry field.
        long before = System.currentTimeMillis() / 1000;
        // Login answers only after the sign-in screen, so it goes through callThroughScreen.
        JSONObject data = SignInScreens.callThroughScreen(host, "Naver", "login", "{}").getJSONObject("data");
        assertEquals("naver-access", data.getString("access_token"));
        assertEquals("naver-refresh", data.getString("refresh_token"));
        assertEquals("bearer", data.getString("token_type"));
        // The expiry, in the field named expres_at, is at least 3600 seconds after the call began.
        assertTrue(data.getLong("expres_at") >= before + 3600);
        assertTrue(TestHost.call(host.getBridge(), "Naver", "logout", "{}").optBoolean("success"));
    }

    @Test
    public void cancelledLoginIsRejectedWithTheErrorText() throws Exception {
        // Without token properties the sign-in screen cancels, and the rejection carries the error
        // text.
        JSONObject answer = SignInScreens.callThroughScreen(host, "Naver", "login", "{}");
        assertFalse(answer.getBoolean("success"));
        assertEquals("user cancelled login", answer.getJSONObject("error").getString("message"));
    }
}
