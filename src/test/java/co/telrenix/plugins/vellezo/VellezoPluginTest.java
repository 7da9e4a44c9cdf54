/*
 * Checks that the Vellezo plug-in's calls change the offerwall facade's settings, stored user id
 * and debug flags. setUp sets the production and stage server bases as system properties, then
 * builds a host that registers only this plug-in. Each test sends calls through TestHost and fails
 * on any unsuccessful answer. Each test then reads the resulting state straight from VelleZoSdk,
 * AOLumberjack, DeepLinkRouter and OfferwallPrefs.
 */
package co.telrenix.plugins.vellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import app.util.OfferwallPrefs;
import app.offerwall.routing.BirthYearField;
import app.offerwall.routing.DeepLinkRouter;
import app.offerwall.routing.Environment;
import app.offerwall.routing.Gender;
import co.vellezo.offerwall.VelleZoSdk;
import co.vellezo.offerwall.lumberjack.AOLumberjack;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VellezoPluginTest {

    public static class Host extends BridgeActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            registerPlugin(VellezoPlugin.class);
            super.onCreate(savedInstanceState);
        }
    }

    private Bridge bridge;

    @Before
    public void setUp() {
        // Set before the host is built; the logic and lumberjack URLs asserted below are derived
        // from these two bases.
        System.setProperty("stub.offerwall.server", "http://127.0.0.1:9/prod/");
        System.setProperty("stub.offerwall.stage", "http://127.0.0.1:9/stage/");
        bridge = Robolectric.buildActivity(Host.class).setup().get().getBridge();
    }

    /**
     * Fails with the whole answer as its message when the call did not succeed.
     */
    private void call(String method, String options) {
        JSONObject answer = TestHost.call(bridge, "Vellezo", method, options);
        assertTrue(answer.toString(), answer.optBoolean("success"));
    }

    @Test
    public void settingsReachTheFacade() {
        // load initialised the facade with the plug-in's app id and the production server.
        assertTrue(VelleZoSdk.getInstance() != null);
        assertEquals("YOUR_VELLEZO_APP_ID", VelleZoSdk.getParams().getAppId());
        assertEquals(Environment.Production, VelleZoSdk.environment);

        // STAGE rebuilds the logic URL as base plus v1/ and the lumberjack endpoint as base plus
        // lumberjack, and takes the given appId: ".../stage/" gives ".../stage/v1/".
        call("setServer", "{\"server\":\"STAGE\",\"appId\":\"x\"}");
        assertEquals(Environment.STAGE, VelleZoSdk.environment);
        assertEquals("http://127.0.0.1:9/stage/v1/", VelleZoSdk.serverConfig.getLogicUrl());
        assertEquals("http://127.0.0.1:9/stage/lumberjack", AOLumberjack.getInstance().getParams().endpoint);
        assertEquals("x", VelleZoSdk.getParams().getAppId());
        // Production without an appId moves the logic URL back to the production base.
        call("setServer", "{\"server\":\"Production\"}");
        assertEquals("http://127.0.0.1:9/prod/v1/", VelleZoSdk.serverConfig.getLogicUrl());

        call("setDebug", "{\"enabled\":true}");
        assertTrue(DeepLinkRouter.debugEnabled);
        assertTrue(AOLumberjack.getInstance().isDebugEnable());
        // Without an enabled value, debug is turned off.
        call("setDebug", "{}");
        assertFalse(DeepLinkRouter.debugEnabled);

        call("setUserProperties", "{\"birthYear\":1990,\"gender\":\"M\"}");
        assertEquals(1990, VelleZoSdk.getParams().getBirthYear());
        assertEquals(Gender.MALE, VelleZoSdk.getParams().getGender());
        // Setting only gender keeps the earlier birth year of 1990.
        call("setUserProperties", "{\"gender\":\"F\"}");
        assertEquals(Gender.FEMALE, VelleZoSdk.getParams().getGender());
        assertEquals(1990, VelleZoSdk.getParams().getBirthYear());
    }

    @Test
    public void newUserIdResetsTheUserAndIsStored() throws Exception {
        SharedPreferences prefs = DeepLinkRouter.sessionPrefs;
        // A new id resets gender to UNKNOWN and the birth year to 1800, and marks the repository
        // cache dirty.
        call("setUserId", "{\"userId\":\"u1\"}");
        assertEquals("u1", VelleZoSdk.getParams().getUserId());
        // The id is stored encrypted with the keystore's key, and the user's properties start over.
        assertFalse(prefs.contains("user_id"));
        assertEquals("u1", OfferwallPrefs.getFieldValue(BirthYearField.USER_ID));
        assertEquals(Gender.UNKNOWN, VelleZoSdk.getParams().getGender());
        assertEquals(1800, VelleZoSdk.getParams().getBirthYear());
        assertTrue(VelleZoSdk.getRepository().getCacheIsDirty());

        // The same id again changes nothing.
        call("setUserProperties", "{\"birthYear\":1985,\"gender\":\"F\"}");
        // Sending u1 again keeps the 1985 and FEMALE set just before it, so no reset happened.
        call("setUserId", "{\"userId\":\"u1\"}");
        assertEquals(1985, VelleZoSdk.getParams().getBirthYear());
        assertEquals(Gender.FEMALE, VelleZoSdk.getParams().getGender());

        // A blank id stores none.
        call("setUserId", "{\"userId\":\"\"}");
        // Both the facade's id and the stored field end up null.
        assertNull(VelleZoSdk.getParams().getUserId());
        assertNull(OfferwallPrefs.getFieldValue(BirthYearField.USER_ID));
    }
}
