/*
 * Tests the MoEngage bridge plugin by sending calls through the bridge. It then checks what the
 * SDK instance for the sample app id stored: its queued data points and its shared preferences.
 * The last test runs an encrypted request against a local HTTP server that decrypts the body and
 * answers in cipher text. This confirms that the SDK's REST client sends the body encrypted and
 * returns the decrypted payload.
 */
package com.moengage.capacitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import app.control.SdkInstanceManager;
import app.control.SdkRegistry;
import app.security.EncryptionHelper;
import authority.RequestBuilder;
import authority.SyncResponse;
import client.RestClient;
import com.bumptech.glide.manager.q_2;
import com.getcapacitor.Bridge;
import com.sun.net.httpserver.HttpServer;
import com.telrenix.forceteller.TestHost;
import core.model.SdkInstance;
import encryption.EncryptionAlgorithm;
import entity.DataPointEntity;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import org.json.JSONObject;
import org.junit.Test;
import rest.RequestType;
import utils.CoreHelper;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoECapacitorCorePluginTest {

    /**
     * This is true only when the bridge's answer carries success true; a rejection has no such
     * flag and gives false.
     */
    private static boolean ok(Bridge bridge, String method, String options) {
        return TestHost.call(bridge, "MoECapacitorCore", method, options).optBoolean("success");
    }

    /** The data points the SDK instance has stored for its next batch, as text. */
    private static String stored() {
        StringBuilder text = new StringBuilder();
        // The data points come from the instance's own local repository, so stored() sees exactly
        // what the SDK queued for its next batch.
        for (DataPointEntity point : SdkRegistry.getRepository(RuntimeEnvironment.getApplication(),
                SdkInstanceManager.INSTANCE.getInstances().get("SAMPLEMOEAPPID")).getLocalRepository().getDataPoints()) {
            text.append(point.getDetails());
        }
        return text.toString();
    }

    @Test
    public void callsReachTheSdkAndThoseWithoutAPayloadAreRejected() {
        Bridge bridge = TestHost.launch().getBridge();
        assertTrue(ok(bridge, "trackEvent", "{\"appId\":\"SAMPLEMOEAPPID\",\"eventName\":\"opened\",\"eventAttributes\":{\"generalAttributes\":[{\"name\":\"a\",\"value\":1}]}}"));
        // stored() is also the assertion message, so a failure prints everything that was queued.
        assertTrue(stored(), stored().contains("{\"name\":\"opened\",\"attributes\":{\"a\":1}}"));
        assertTrue(ok(bridge, "setUserAttribute", "{\"appId\":\"SAMPLEMOEAPPID\",\"attributeName\":\"age\",\"attributeValue\":3}"));
        assertTrue(stored(), stored().contains("{\"name\":\"EVENT_ACTION_USER_ATTRIBUTE\",\"attributes\":{\"age\":3}}"));
        assertTrue(ok(bridge, "optOutDataTracking", "{\"appId\":\"SAMPLEMOEAPPID\",\"state\":true}"));
        // The main looper runs for 500 ms, giving the opt-out time to take effect before the next
        // event is checked against it.
        TestHost.idle(500);
        assertTrue(ok(bridge, "trackEvent", "{\"appId\":\"SAMPLEMOEAPPID\",\"eventName\":\"afterOptOut\"}"));
        assertFalse("opted out", stored().contains("afterOptOut"));
        // Each of the next three calls must fail: one has no appId, one has an attribute type the
        // plugin does not know, and one has a payload that is a string rather than an object.
        assertFalse("no appId", ok(bridge, "trackEvent", "{\"eventName\":\"opened\"}"));
        assertFalse("unknown type", ok(bridge, "setUserAttribute", "{\"appId\":\"SAMPLEMOEAPPID\",\"attributeName\":\"age\",\"attributeValue\":3,\"type\":\"colour\"}"));
        assertFalse("payload must be an object", ok(bridge, "passFcmPushPayload", "{\"appId\":\"SAMPLEMOEAPPID\",\"payload\":\"x\"}"));
    }

    @Test
    public void pushPermissionRequestCountIsStored() {
        Bridge bridge = TestHost.launch().getBridge();
        assertTrue(ok(bridge, "updatePushPermissionRequestCount", "{\"appId\":\"SAMPLEMOEAPPID\",\"count\":3}"));
        // Read through the instance's own store: the SDK keeps it (and its pref_moe file) across tests.
        assertEquals(3, SdkRegistry.getRepository(RuntimeEnvironment.getApplication(),
                SdkInstanceManager.INSTANCE.getInstances().get("SAMPLEMOEAPPID")).getLocalRepository().getPreferenceStore()
                .getSharedPreference().getInt("push_permission_request_count", -1));
    }

    @Test
    public void anEncryptedCallSendsItsBodyEncryptedAndHandsOnThePlainAnswer() throws Exception {
        TestHost.launch();
        SdkInstance sdk = SdkInstanceManager.INSTANCE.getInstances().get("SAMPLEMOEAPPID");
        // A random 32-byte key matches AES-256-GCM, which the server uses to encrypt its answer.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        // The server's side: it reads the body's cipher text and answers in cipher text too.
        String[] received = new String[1];
        // Port 0 lets the system pick a free port, which the request URI reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // The client may gzip the body, so the handler inflates it before reading the JSON.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            String answer = "{}";
            try {
                received[0] = EncryptionHelper.decrypt(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data"), key);
                answer = new JSONObject().put("data", EncryptionHelper.encrypt(EncryptionAlgorithm.AES_256_GCM, key, "{\"result\":\"ok\"}")).toString();
            } catch (Exception e) {
                // On any error, the handler records the exception text so the equality check below
                // prints it, and the answer stays "{}".
                received[0] = e.toString();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // The key travels base64-encoded into the request builder; the last argument and the
            // empty header map come from CoreHelper's signature.
            RequestBuilder builder = CoreHelper.getRequestBuilder(
                    Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/v2/sdk/report/SAMPLEMOEAPPID"), RequestType.POST, sdk,
                    new q_2(Base64.getEncoder().encodeToString(key), "v1", true), new HashMap<>(), false);
            builder.setBody(new JSONObject().put("event", "Purchase"));
            Object answer = new RestClient(builder.build(), sdk).execute();
            assertEquals("{\"event\":\"Purchase\"}", received[0]);
            assertEquals("{\"result\":\"ok\"}", ((SyncResponse) answer).getPayload());
        } finally {
            server.stop(0);
        }
    }
}
