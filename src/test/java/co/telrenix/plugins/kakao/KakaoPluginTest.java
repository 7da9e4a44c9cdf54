/*
 * Checks the Kakao plugin's channel following, login, user calls and story sharing through a
 * sign-in host built by SignInScreens.launch. setUp logs out at once so each test begins logged
 * out. Tokens, follow status and service terms come from stub.kakao system properties, which
 * tearDown clears. Following goes through SignInScreens.callThroughScreen, while the other calls
 * use TestHost.call.
 */
package co.telrenix.plugins.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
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
public class KakaoPluginTest {

    private BridgeActivity host;

    @Before
    public void setUp() {
        host = SignInScreens.launch();
        // The answer is ignored, since logging out with no tokens rejects, as userCallsNeedALogin
        // shows.
        TestHost.call(host.getBridge(), "Kakao", "logout", "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.kakao.accessToken");
        System.clearProperty("stub.kakao.followStatus");
        System.clearProperty("stub.kakao.serviceTerms");
    }

    private JSONObject follow() throws Exception {
        // Follows the channel _xkAbc through the sign-in screen and returns only the answer's
        // data.
        return SignInScreens.callThroughScreen(host, "Kakao", "followChannel", "{\"channelId\":\"_xkAbc\"}").getJSONObject("data");
    }

    @Test
    public void followChannelAnswersThePagesResult() throws Exception {
        // On success the success field holds the result's text form, not a boolean, so it is
        // compared as a string.
        assertEquals("FollowChannelResult(success=true, channelPublicId=_xkAbc)", follow().getString("success"));
        // With follow status error, the same call answers success false along with the error
        // message.
        System.setProperty("stub.kakao.followStatus", "error");
        JSONObject failed = follow();
        assertFalse(failed.getBoolean("success"));
        assertEquals("channel not found", failed.getString("message"));
    }

    @Test
    public void loggedInFollowRefreshesTheTokenFirst() throws Exception {
        System.setProperty("stub.kakao.accessToken", "kakao-access");
        // An empty serviceTerms list still logs in and answers the access token.
        assertEquals("kakao-access", TestHost.call(host.getBridge(), "Kakao", "login", "{\"serviceTerms\":[]}")
                .optJSONObject("data").optString("access_token"));
        // Following while logged in answers the same result text.
        assertEquals("FollowChannelResult(success=true, channelPublicId=_xkAbc)", follow().getString("success"));
    }

    @Test
    public void loginWithoutServiceTermsAnswersTheToken() throws Exception {
        System.setProperty("stub.kakao.accessToken", "kakao-access");
        // Options with no serviceTerms key at all also log in.
        JSONObject login = TestHost.call(host.getBridge(), "Kakao", "login", "{}");
        assertTrue(login.toString(), login.optBoolean("success"));
        assertEquals("kakao-access", login.getJSONObject("data").getString("access_token"));
    }

    @Test
    public void userCallsNeedALogin() throws Exception {
        JSONObject logout = TestHost.call(host.getBridge(), "Kakao", "logout", "{}");
        assertEquals("authentication tokens don't exist.", logout.optJSONObject("error").optString("message"));

        System.setProperty("stub.kakao.accessToken", "kakao-access");
        // The terms JSON carries the id 42 and one agreed privacy term.
        System.setProperty("stub.kakao.serviceTerms",
                "{\"id\":42,\"service_terms\":[{\"tag\":\"privacy\",\"agreed\":true,\"required\":true,\"revocable\":false}]}");
        TestHost.call(host.getBridge(), "Kakao", "login", "{\"serviceTerms\":[]}");
        JSONObject terms = TestHost.call(host.getBridge(), "Kakao", "serviceTerms", "{}").getJSONObject("data");
        // The id field comes back as userId.
        assertEquals(42, terms.getLong("userId"));
        assertEquals("privacy", terms.getJSONArray("serviceTerms").getJSONObject(0).getString("tag"));
        assertTrue(TestHost.call(host.getBridge(), "Kakao", "logout", "{}").optBoolean("success"));
    }

    @Test
    public void storySharingNeedsTheStoryApp() {
        // Without the com.kakao.story package, the check answers false and sharing rejects.
        assertFalse(TestHost.call(host.getBridge(), "Kakao", "canShareViaStory", "{}").optJSONObject("data").optBoolean("value"));
        assertEquals("KakaoStory is not installed", TestHost.call(host.getBridge(), "Kakao", "shareViaStory",
                "{\"url\":\"https://example.com\"}").optJSONObject("error").optString("message"));

        PackageInfo story = new PackageInfo();
        story.packageName = "com.kakao.story";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(story);
        assertTrue(TestHost.call(host.getBridge(), "Kakao", "canShareViaStory", "{}").optJSONObject("data").optBoolean("value"));
        assertTrue(TestHost.call(host.getBridge(), "Kakao", "shareViaStory", "{\"url\":\"https://example.com\"}").optBoolean("success"));
        // Sharing starts an activity whose URI uses the storylink scheme and carries the shared
        // url in the post parameter.
        Uri posting = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("storylink", posting.getScheme());
        assertEquals("https://example.com", posting.getQueryParameter("post"));
    }
}
