package com.telrenix.forceteller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import app.offerwall.routing.DeepLinkRouter;
import app.offerwall.routing.Environment;
import co.vellezo.offerwall.VelleZoSdk;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stub.offerwall.OfferwallServer;

/** Tests' host: starts the app as the README's start does and plays the web layer's part. */
public final class TestHost {

    private static int nextCallbackId = 1;

    private TestHost() {}

    /** The Application (made by Robolectric from the manifest), then the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    public static BridgeActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            return (BridgeActivity) Robolectric.buildActivity(cls, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After the app's start: the offerwall server's stand-in on that data file, started, named as
     * the offerwall's server, and the offerwall's services made again for it.
     */
    public static OfferwallServer offerwall(String dataFile) throws IOException {
        OfferwallServer server = new OfferwallServer(new File(dataFile));
        server.start();
        System.setProperty("stub.offerwall.server", server.baseUrl());
        VelleZoSdk.environment = null;
        DeepLinkRouter.INSTANCE.setServer(Environment.Production);
        return server;
    }

    /** Runs the main looper, letting background work post back, for up to the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one web-layer call and returns the bridge's answer to it, or null if none came in time. */
    public static JSONObject call(Bridge bridge, String pluginId, String methodName, String optionsJson) {
        String callbackId = "test-" + nextCallbackId++;
        try {
            JSONObject message = new JSONObject()
                    .put("pluginId", pluginId)
                    .put("methodName", methodName)
                    .put("callbackId", callbackId)
                    .put("options", new JSONObject(optionsJson == null ? "{}" : optionsJson));
            bridge.postMessage(message.toString());
            long end = System.currentTimeMillis() + 5000;
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                for (JSONObject sent : sent(bridge)) {
                    if (callbackId.equals(sent.optString("callbackId"))) return sent;
                }
                if (System.currentTimeMillis() > end) return null;
                Thread.sleep(10);
            }
        } catch (JSONException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of every event of that name sent to the web layer so far. */
    public static List<JSONObject> events(Bridge bridge, String eventName) {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject sent : sent(bridge)) {
            if (eventName.equals(sent.optString("event"))) events.add(sent.optJSONObject("data"));
        }
        return events;
    }

    private static List<JSONObject> sent(Bridge bridge) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (bridge.sentToWeb) {
            for (String json : bridge.sentToWeb) {
                try {
                    out.add(new JSONObject(json));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }
}
