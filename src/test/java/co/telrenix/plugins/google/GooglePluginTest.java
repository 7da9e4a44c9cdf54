/*
 * Checks the Google plugin's sign-in, silent login, sign-out and certificate fingerprint through a
 * sign-in host built by SignInScreens.launch. The account that sign-in returns is given by
 * stub.google system properties, which are cleared after each test. Each test sets Play services
 * presence and the app's signatures on Robolectric's package manager.
 */
package co.telrenix.plugins.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import co.telrenix.plugins.signin.SignInScreens;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePluginTest {

    private BridgeActivity host;

    @Before
    public void setUp() {
        host = SignInScreens.launch();
    }

    @After
    public void tearDown() {
        // Cleared so that an account set in one test can't make the cancelled sign-in test
        // succeed.
        System.clearProperty("stub.google.email");
        System.clearProperty("stub.google.id");
        System.clearProperty("stub.google.idToken");
        System.clearProperty("stub.google.givenName");
    }

    @Test
    public void signInAnswersTheAccountAfterTheSignInScreen() throws Exception {
        System.setProperty("stub.google.email", "ada@example.com");
        System.setProperty("stub.google.id", "1077");
        System.setProperty("stub.google.idToken", "id-token");
        System.setProperty("stub.google.givenName", "Ada");
        // The answer arrives only after the sign-in screen, so the call goes through
        // callThroughScreen rather than straight to the bridge.
        JSONObject answer = SignInScreens.callThroughScreen(host, "Google", "signIn", "{}");
        assertTrue(answer.toString(), answer.getBoolean("success"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals("ada@example.com", data.getString("email"));
        assertEquals("1077", data.getString("userId"));
        assertEquals("id-token", data.getString("idToken"));
        assertEquals("Ada", data.getString("givenName"));
    }

    @Test
    public void cancelledSignInIsRejectedWithItsStatusCode() throws Exception {
        // With no account properties set, the sign-in screen ends without an account, and the
        // rejection carries the status code 12501 as a string.
        JSONObject answer = SignInScreens.callThroughScreen(host, "Google", "signIn", "{}");
        assertFalse(answer.getBoolean("success"));
        assertEquals("12501", answer.getJSONObject("error").getString("code"));
    }

    @Test
    public void silentLoginNeedsPlayServices() {
        System.setProperty("stub.google.email", "ada@example.com");
        // An account property is set, but without the com.google.android.gms package the silent
        // login rejects with code "4".
        JSONObject without = TestHost.call(host.getBridge(), "Google", "trySilentLogin", "{}");
        assertFalse(without.optBoolean("success"));
        assertEquals("4", without.optJSONObject("error").optString("code"));

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Once the package is installed, the same call succeeds with the account's email.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        JSONObject with = TestHost.call(host.getBridge(), "Google", "trySilentLogin", "{}");
        assertTrue(with.toString(), with.optBoolean("success"));
        assertEquals("ada@example.com", with.optJSONObject("data").optString("email"));
    }

    @Test
    public void signOutAndDisconnectAnswer() {
        // Both calls resolve with a message in their data rather than an empty answer.
        assertEquals("user signed out",
                TestHost.call(host.getBridge(), "Google", "signOut", "{}").optJSONObject("data").optString("message"));
        assertEquals("user disconnected",
                TestHost.call(host.getBridge(), "Google", "disconnect", "{}").optJSONObject("data").optString("message"));
    }

    @Test
    public void fingerprintIsTheSigningCertificatesSha1() {
        JSONObject unsigned = TestHost.call(host.getBridge(), "Google", "getSigningCertificateFingerprint", "{}");
        // The app's own package starts with no signatures, and the call rejects that.
        assertEquals("No signatures found for package.", unsigned.optJSONObject("error").optString("message"));

        // Puts one three-byte signature on the app's mutable package info so that the next lookup
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        JSONObject signed = TestHost.call(host.getBridge(), "Google", "getSigningCertificateFingerprint", "{}");
        // The SHA-1 of the signature's bytes, written as 20 uppercase hex pairs joined by colons.
        assertEquals("70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF",
                signed.optJSONObject("data").optString("certificate"));
    }
}
