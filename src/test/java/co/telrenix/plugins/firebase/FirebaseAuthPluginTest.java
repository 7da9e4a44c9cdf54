/*
 * Checks how the FirebaseAuth plugin handles email links and sign-in options, through the bridge
 * of a sign-in host activity built before each test.
 */
package co.telrenix.plugins.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.telrenix.plugins.signin.SignInScreens;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAuthPluginTest {

    private Bridge bridge;

    @Before
    public void setUp() {
        bridge = SignInScreens.launch().getBridge();
    }

    private boolean valid(String link) throws Exception {
        // Builds the options with JSONObject.put so the link's characters are escaped, then reads
        // the valid flag from the answer's data.
        return TestHost.call(bridge, "FirebaseAuth", "isSignInWithEmailLink", new JSONObject().put("emailLink", link).toString())
                .getJSONObject("data").getBoolean("valid");
    }

    @Test
    public void tellsSignInLinksFromOtherLinks() throws Exception {
        // The sign-in action sits percent-encoded in the link parameter, with mode=signIn and an
        // oobCode, and it is accepted.
        assertTrue(valid("https://example.page.link/?link="
                + "https%3A%2F%2Fexample.com%2F__%2Fauth%2Faction%3Fmode%3DsignIn%26oobCode%3Dabc123"));
        // The same action path with mode=resetPassword is not a sign-in link.
        assertFalse(valid("https://example.com/__/auth/action?mode=resetPassword&oobCode=abc123"));
    }

    @Test
    public void sendsTheLinkAndSignsOut() {
        assertTrue(TestHost.call(bridge, "FirebaseAuth", "sendSignInLinkToEmail",
                "{\"email\":\"ada@example.com\",\"actionCodeSettings\":{\"url\":\"https://example.com/finish\"}}").optBoolean("success"));
        assertTrue(TestHost.call(bridge, "FirebaseAuth", "signOut", "{}").optBoolean("success"));
    }

    @Test
    public void missingProviderOrEmailIsRejected() {
        // signIn with no provider option rejects with "invalid provider".
        assertEquals("invalid provider",
                TestHost.call(bridge, "FirebaseAuth", "signIn", "{}").optJSONObject("error").optString("message"));
        // A link request without an email is rejected even when the action settings are complete.
        assertFalse(TestHost.call(bridge, "FirebaseAuth", "sendSignInLinkToEmail",
                "{\"actionCodeSettings\":{\"url\":\"https://example.com/finish\"}}").optBoolean("success"));
    }
}
