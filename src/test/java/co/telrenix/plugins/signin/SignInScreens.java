/*
 * Gives the sign-in tests a bridge host with the Google, Firebase auth, Kakao, Naver and Facebook
 * plug-ins, and a way to answer calls that start another screen. callThroughScreen posts a call to
 * the bridge and lets the looper run. It then finds the started screen's intent, builds and runs
 * that screen, and returns its result to the host when it was started for one. Finally it picks
 * the call's answer out of the messages the bridge sent to the web, matched by callback id.
 */
package co.telrenix.plugins.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import co.telrenix.plugins.facebook.FacebookPlugin;
import co.telrenix.plugins.firebase.FirebaseAuthPlugin;
import co.telrenix.plugins.google.GooglePlugin;
import co.telrenix.plugins.kakao.KakaoPlugin;
import co.telrenix.plugins.naver.NaverPlugin;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The sign-in tests' host and the sign-in screens they go through, as the start follows them. */
public final class SignInScreens {

    /**
     * Not instantiated; the class holds only static helpers and the Host screen.
     */
    private SignInScreens() {}

    /** A bridge screen with the sign-in plug-ins. */
    public static class Host extends BridgeActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Registered before super.onCreate, which builds the bridge from the plug-ins added so
            // far.
            registerPlugin(GooglePlugin.class);
            registerPlugin(FirebaseAuthPlugin.class);
            registerPlugin(KakaoPlugin.class);
            registerPlugin(NaverPlugin.class);
            registerPlugin(FacebookPlugin.class);
            super.onCreate(savedInstanceState);
        }
    }

    public static BridgeActivity launch() {
        // setup() takes the activity through create, start and resume, so its bridge exists when
        // this returns.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Sends a call whose answer comes after a screen it starts: runs that screen, hands its result
     * back to the caller, and returns the answer.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject callThroughScreen(BridgeActivity host, String pluginId, String method, String options) throws Exception {
        // A unique callback id lets this call's answer be told apart from everything else sent to
        // the web.
        String callbackId = "screen-" + System.nanoTime();
        // Posts the call in the bridge's message shape of pluginId, methodName, callbackId and
        // options, as the web layer would.
        host.getBridge().postMessage(new JSONObject().put("pluginId", pluginId).put("methodName", method)
                .put("callbackId", callbackId).put("options", new JSONObject(options)).toString());
        TestHost.idle(20);
        // The screen is looked for first as started for a result by the host, then as started
        // plainly by the host, then as started from the application.
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        Intent started = forResult != null ? forResult.intent : shadowOf(host).getNextStartedActivity();
        if (started == null) started = shadowOf(host.getApplication()).getNextStartedActivity();
        // Builds and runs the started screen from its intent, choosing the class by the intent's
        // component name.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started)
                .setup().get();
        // Only a screen started for a result has its result code and data handed back to the host.
        if (forResult != null) {
            shadowOf(host).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        TestHost.idle(50);
        // Returns the first message sent to the web that has this call's callback id; with none
        // after the wait, the test fails.
        for (String sent : host.getBridge().sentToWeb) {
            JSONObject message = new JSONObject(sent);
            if (callbackId.equals(message.optString("callbackId"))) return message;
        }
        throw new AssertionError("no answer to " + pluginId + "." + method);
    }
}
