/*
 * Drives the OneSignal, Adbrix and FirebaseAnalytics plugins through the bridge of a host built by
 * TestHost.launch. Each test calls launch, which sets up OneSignal with the application and an app
 * id before starting the host. Any system property that shapes what happens at start, such as a
 * pending notification or a referrer, is set before launch. Calls are unwrapped by data or error,
 * which assert the success flag first. Web-layer events are read with TestHost.events, and
 * analytics from the FirebaseAnalytics logged events.
 */
package co.telrenix.plugins.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import co.telrenix.plugins.adbrix.AdbrixPlugin;
import co.telrenix.plugins.firebase.FirebaseAnalyticsPlugin;
import co.telrenix.plugins.onesignal.OneSignalPlugin;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity;
import com.onesignal.OneSignal;
import com.telrenix.forceteller.TestHost;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** OneSignal and Adbrix from the web layer, on the push and offer-wall stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushPluginsTest {

    private BridgeActivity host;
    private Bridge bridge;

    private void launch() {
        // The app start's OneSignal set-up (ForcetellerApplication is not in the build yet).
        Application app = RuntimeEnvironment.getApplication();
        // Done before TestHost.launch so that OneSignal is already set up when the host activity
        // starts.
        OneSignal.initWithContext(app);
        OneSignal.setAppId("00000000-0000-0000-0000-0000000000aa");
        host = TestHost.launch();
        bridge = host.getBridge();
        // Gives start-up work, such as delivering pending notifications, time to finish before the
        // test goes on.
        TestHost.idle(20);
    }

    @After
    public void tearDown() {
        // One list of every property the tests set, so that none carries into another test.
        for (String name : new String[] {"stub.onesignal.promptAnswer", "stub.onesignal.opened", "stub.onesignal.received", "stub.adpopcorn.offers", "stub.referrer.url"}) {
            System.clearProperty(name);
        }
    }

    private JSONObject data(String plugin, String method, String options) {
        JSONObject answer = TestHost.call(bridge, plugin, method, options);
        assertTrue(answer.toString(), answer.optBoolean("success"));
        // Returns the data object of a successful answer; a failed call fails the test, with the
        // whole answer as the message.
        return answer.optJSONObject("data");
    }

    private static String error(JSONObject answer) {
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("message");
    }

    @Test
    public void oneSignalTagsExternalIdAndSubscription() {
        launch();
        data("OneSignal", "sendTag", "{\"tag\":\"k\",\"value\":\"v\"}");
        // The tags come back as one JSON object, and deleting the only tag leaves it empty.
        assertEquals("{\"k\":\"v\"}", data("OneSignal", "getTags", "{}").toString());
        data("OneSignal", "deleteTag", "{\"tag\":\"k\"}");
        assertEquals("{}", data("OneSignal", "getTags", "{}").toString());
        data("OneSignal", "setExternalUserId", "{\"userId\":\"ext-1\"}");
        data("OneSignal", "setSubscription", "{\"enable\":false}");
        JSONObject state = data("OneSignal", "getDeviceState", "{}");
        assertEquals("ext-1", state.optString("externalUserId"));
        // setSubscription with enable false shows in the device state as push disabled.
        assertTrue(state.optBoolean("isPushDisabled"));
        // A fresh install on Android 13+ has no notification permission until the prompt is accepted.
        assertFalse(state.optBoolean("hasNotificationPermission"));
        // A user id is present even though no call set one.
        assertNotNull(state.optString("userId", null));
        List<JSONObject> changes = TestHost.events(bridge, "OSSubscriptionStateChanged");
        // Only the setSubscription call above changed the subscription, so exactly one event
        // arrived, with push disabled in its to state.
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).optJSONObject("to").optBoolean("isPushDisabled"));
    }

    @Test
    public void oneSignalOptionRules() {
        launch();
        // A missing tag name is the SDK's error, passed on as a rejection.
        assertEquals("Names must be non-null", error(TestHost.call(bridge, "OneSignal", "sendTag", "{\"value\":\"v\"}")));
        data("OneSignal", "setExternalUserId", "{\"userId\":\"ext-1\"}");
        // An empty user id clears the external id, so the device state has no externalUserId key.
        data("OneSignal", "setExternalUserId", "{\"userId\":\"\"}");
        assertNull(data("OneSignal", "getDeviceState", "{}").opt("externalUserId"));
        data("OneSignal", "setSubscription", "{\"enable\":true}");
        assertTrue(data("OneSignal", "getPermissionSubscriptionState", "{}").optJSONObject("subscriptionStatus").optBoolean("subscribed"));
        // A missing "enable" disables push.
        data("OneSignal", "setSubscription", "{}");
        JSONObject state = data("OneSignal", "getPermissionSubscriptionState", "{}");
        assertFalse(state.optJSONObject("subscriptionStatus").optBoolean("subscribed"));
        // The permission state is 2 here, and it is also 2 before any prompt, as the next test
        // shows.
        assertEquals(2, state.optJSONObject("permissionStatus").optInt("state"));
    }

    @Test
    public void oneSignalPromptAnswersAndPermissionEvents() {
        launch();
        assertEquals(2, data("OneSignal", "getPermissionSubscriptionState", "{}").optJSONObject("permissionStatus").optInt("state"));
        // Denied with the settings fallback: the app's settings page opens.
        assertFalse(data("OneSignal", "promptForPushNotificationWithUserResponse", "{\"fallbackToSettings\":true}").optBoolean("accepted"));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A denial sends no permission change event.
        assertTrue(TestHost.events(bridge, "OSPermissionStateChanged").isEmpty());
        // With promptAnswer set to accept, the prompt is accepted and one change event goes from
        // no permission to permission.
        System.setProperty("stub.onesignal.promptAnswer", "accept");
        assertTrue(data("OneSignal", "promptForPushNotificationWithUserResponse", "{}").optBoolean("accepted"));
        JSONObject change = TestHost.events(bridge, "OSPermissionStateChanged").get(0);
        assertFalse(change.optJSONObject("from").optBoolean("hasNotificationPermission"));
        assertTrue(change.optJSONObject("to").optBoolean("hasNotificationPermission"));
    }

    @Test
    public void oneSignalNotificationsReachTheWebLayer() {
        // Both notifications are set before launch, so they are delivered during start-up and
        // their events can be read right after.
        System.setProperty("stub.onesignal.opened", "{\"notificationId\":\"n1\",\"title\":\"Hello\",\"additionalData\":{\"url\":\"/a\"}}");
        System.setProperty("stub.onesignal.received", "{\"notificationId\":\"n2\",\"title\":\"Now\",\"body\":\"in front\"}");
        launch();
        JSONObject opened = TestHost.events(bridge, "OSNotificationOpened").get(0);
        // The opened event wraps the notification, and its additionalData keeps the url.
        assertEquals("/a", opened.optJSONObject("notification").optJSONObject("additionalData").optString("url"));
        // The foreground event carries the title at its top level.
        assertEquals("Now", TestHost.events(bridge, "OSNotifiactionReceivedForeground").get(0).optString("title"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification is shown, and clearing removes it.
        assertEquals(1, shadowOf(manager).size());
        data("OneSignal", "clearOneSignalNotifications", "{}");
        // After clearOneSignalNotifications, the notification manager holds no notifications.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void adbrixOfferWallAndRewardInfo() throws Exception {
        File offers = File.createTempFile("offers", ".json");
        // Two offers with rewards of 100 and 50, so the totals below are 2 offers and 100 + 50 =
        // 150, given as a string.
        Files.write(offers.toPath(), "[{\"title\":\"Install A\",\"reward\":100},{\"title\":\"Visit B\",\"reward\":50}]".getBytes());
        System.setProperty("stub.adpopcorn.offers", offers.getPath());
        launch();
        // Each of these calls resolves with empty options.
        for (String method : new String[] {"deeplinkOpen", "firstTimeExperience", "getAdId", "retention", "setAge", "setGender"}) {
            data("Adbrix", method, "{}");
        }
        // Without a user id the offer wall can't be asked.
        assertEquals("earnable total reward info is not available", error(TestHost.call(bridge, "Adbrix", "getEarnableTotalRewardInfo", "{}")));
        // Setting the user id u1 makes the reward info available.
        data("Adbrix", "setUserId", "{\"userId\":\"u1\"}");
        JSONObject info = data("Adbrix", "getEarnableTotalRewardInfo", "{}");
        assertEquals(2, info.optInt("totalCount"));
        assertEquals("150", info.optString("totalReward"));

        // Posts the call by hand with callbackId wall so the test can watch for that answer
        // itself.
        bridge.postMessage("{\"pluginId\":\"Adbrix\",\"methodName\":\"openOfferWall\",\"options\":{},\"callbackId\":\"wall\"}");
        TestHost.idle(20);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ApOfferWallActivity.class.getName(), started.getComponent().getClassName());
        // The call stays unanswered while the offer wall is open.
        assertFalse(bridge.sentToWeb.toString().contains("\"wall\""));
        // Builds the started offer wall activity from its intent, then finishes it and takes it
        // through pause, stop and destroy.
        ActivityController<ApOfferWallActivity> wall = Robolectric.buildActivity(ApOfferWallActivity.class, started).setup();
        wall.get().finish();
        wall.pause().stop().destroy();
        TestHost.idle(20);
        // Only after the wall has closed does the answer for wall reach the web layer.
        assertTrue(bridge.sentToWeb.toString().contains("\"callbackId\":\"wall\""));
    }

    /**
     * Returns the params of the first logged event with that name, or null when there is none.
     */
    private static Bundle event(FirebaseAnalytics analytics, String name) {
        for (Bundle event : analytics.getLoggedEvents()) {
            if (name.equals(event.getString("name"))) return event.getBundle("params");
        }
        return null;
    }

    @Test
    public void firebaseAnalyticsLogsEventsAndSetsTheUser() {
        launch();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        data("FirebaseAnalytics", "logEvent", "{\"action\":\"purchase\",\"properties\":{\"item\":\"a\",\"count\":2}}");
        TestHost.idle(20);
        // Every property goes on as a string.
        assertEquals("2", event(analytics, "purchase").getString("count"));
        data("FirebaseAnalytics", "setCurrentScreen", "{\"name\":\"Home\"}");
        data("FirebaseAnalytics", "setUserId", "{\"id\":\"u1\"}");
        data("FirebaseAnalytics", "setUserProperty", "{\"name\":\"tier\",\"property\":\"gold\"}");
        TestHost.idle(20);
        assertEquals("Home", event(analytics, "screen_view").getString("screen_name"));
        // The screen class is the host's activity name, MainActivity, although the call gave only
        // the screen name.
        assertEquals("MainActivity", event(analytics, "screen_view").getString("screen_class"));
        assertEquals("u1", analytics.getUserId());
        // The user property is stored under its name, tier, with the value gold.
        assertEquals("gold", analytics.getUserProperties().get("tier"));
    }

    @Test
    public void firebaseAnalyticsFirstOpenLogsTheReferrersCampaignOnce() {
        // A referrer with source, medium and campaign is set before launch, since the first open
        // reads it at start.
        System.setProperty("stub.referrer.url", "utm_source=news&utm_medium=email&utm_campaign=spring");
        launch();
        TestHost.idle(20);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        Bundle campaign = event(analytics, "campaign_details");
        // The campaign_details event takes source from utm_source and campaign from utm_campaign.
        assertEquals("news", campaign.getString("source"));
        assertEquals("spring", campaign.getString("campaign"));
        // After the first open, the host's first_open preference is false; the test reads it with
        // a default of true so that a missing value would fail.
        assertFalse(host.getPreferences(Context.MODE_PRIVATE).getBoolean("first_open", true));
        // A call without "action" still resolves and logs nothing.
        int logged = analytics.getLoggedEvents().size();
        data("FirebaseAnalytics", "logEvent", "{\"name\":\"x\"}");
        TestHost.idle(20);
        assertEquals(logged, analytics.getLoggedEvents().size());
    }
}
