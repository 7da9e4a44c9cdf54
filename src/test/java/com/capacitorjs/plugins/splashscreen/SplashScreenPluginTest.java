/*
 * Tests the splash screen plugin under Robolectric, on the main looper's virtual clock. Each test
 * starts the app through TestHost and reads the plugin's private splash object, so it can check
 * whether the image is attached and visible. pass moves the clock forward so that fades and
 * timeouts run. call posts a web-layer message and returns the last answer the bridge sent after
 * it. A remote-image test drives the image download's callback directly with built OkHttp
 * responses.
 */
package com.capacitorjs.plugins.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.ui.MultiTypeTask;
import splash.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenPluginTest {

    private BridgeActivity activity;
    private Bridge bridge;
    private SplashScreen splash;

    @Before
    public void launch() throws Exception {
        activity = TestHost.launch();
        bridge = activity.getBridge();
        Field field = SplashScreenPlugin.class.getDeclaredField("splashScreen");
        field.setAccessible(true);
        // The plugin keeps its splash object private, so reflection reaches it; every assertion on
        // splashImage depends on this.
        splash = (SplashScreen) field.get(bridge.getPlugin("SplashScreen"));
    }

    private static void pass(long millis) {
        // idleFor advances the looper's clock and runs every task that falls due, including
        // delayed ones, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean shown() {
        // Showing means the image exists, is still attached to a parent, and is visible; an image
        // that has been detached or hidden both count as gone.
        return splash.splashImage != null && splash.splashImage.getParent() != null
                && splash.splashImage.getVisibility() == View.VISIBLE;
    }

    /** Sends a call and lets the given time pass; the answer, or null if none came. */
    private JSONObject call(String method, String options, long millis) throws Exception {
        // Only messages sent after this point count, so answers from earlier calls or from the
        // launch are not mistaken for this one's.
        int before = bridge.sentToWeb.size();
        bridge.postMessage(new JSONObject().put("pluginId", "SplashScreen").put("methodName", method)
                .put("callbackId", method).put("options", new JSONObject(options)).toString());
        pass(millis);
        List<String> sent = bridge.sentToWeb.subList(before, bridge.sentToWeb.size());
        // The callbackId is the method name, so a later check can tell which call the last message
        // answered.
        return sent.isEmpty() ? null : new JSONObject(sent.get(sent.size() - 1));
    }

    @Test
    public void launchSplashShowsThenHidesItselfAfterItsTimeout() {
        pass(100);
        assertTrue(shown());
        // This is enough time for the launch splash to show and then hide on its own with no call
        // from the web layer.
        pass(200 + 3000 + 200 + 100);
        assertTrue(!shown());
    }

    @Test
    public void showAndHideFromTheWebLayer() throws Exception {
        pass(200 + 3000 + 200 + 100); // the launch splash is gone
        JSONObject shownAnswer = call("show", "{\"autoHide\":false,\"fadeInDuration\":100}", 150);
        assertTrue(shownAnswer.getBoolean("success"));
        assertTrue(shown());
        pass(10_000);
        assertTrue("without autoHide the splash stays", shown());

        assertTrue(call("hide", "{\"fadeOutDuration\":100}", 0).getBoolean("success"));
        pass(150);
        assertTrue(!shown());
    }

    @Test
    public void autoHideResolvesOnlyAfterShowDuration() throws Exception {
        pass(200 + 3000 + 200 + 100);
        // With showDuration 1000, nothing may answer in the first 900 ms: the call resolves only
        // when auto-hide starts.
        assertNull(call("show", "{\"showDuration\":1000,\"fadeInDuration\":100}", 900));
        pass(300);
        // At 1200 ms, past the 1000 ms show duration, the last message is the answer to show.
        assertEquals("show", new JSONObject(bridge.sentToWeb.get(bridge.sentToWeb.size() - 1)).getString("callbackId"));
        pass(300);
        assertTrue(!shown());
    }

    @Test
    public void showWhileTheLaunchSplashIsUpResolvesAtOnce() throws Exception {
        // 300 ms in, the launch splash is still up, and a new show must answer at once, even with
        // no time passing.
        pass(300); // faded in, not yet timed out
        JSONObject answer = call("show", "{}", 0);
        assertNotNull(answer);
        assertTrue(answer.getBoolean("success"));
    }

    @Test
    public void remoteSplashImageReplacesTheLocalOneOnlyWhenItLoads() throws Exception {
        pass(100);
        Drawable local = new ColorDrawable(0xFF00FF00);
        MultiTypeTask callback = new MultiTypeTask(splash, activity, local);
        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/splash.png").build());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // This builds a real 4×4 PNG so the callback can decode it into a bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        callback.onResponse(call, response(call, 200, png.toByteArray()));
        pass(10);
        assertTrue(splash.splashImage.getDrawable() instanceof BitmapDrawable);

        callback.onResponse(call, response(call, 404, new byte[0]));
        pass(10);
        assertSame(local, splash.splashImage.getDrawable());

        // The drawable is cleared first, so the next assertSame proves that the failure path
        // itself put the local drawable back.
        splash.splashImage.setImageDrawable(null);
        callback.onFailure(call, new IOException("offline"));
        pass(10);
        assertSame(local, splash.splashImage.getDrawable());
    }

    private static Response response(Call call, int code, byte[] body) {
        // OkHttp's Response.Builder needs a request, protocol, code and message before build, so
        // placeholders are set.
        return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(ResponseBody.create(body, MediaType.get("image/png"))).build();
    }
}
