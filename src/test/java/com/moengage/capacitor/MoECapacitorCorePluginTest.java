package com.moengage.capacitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.control.SdkInstanceManager;
import app.control.SdkRegistry;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import entity.DataPointEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoECapacitorCorePluginTest {

    private static boolean ok(Bridge bridge, String method, String options) {
        return TestHost.call(bridge, "MoECapacitorCore", method, options).optBoolean("success");
    }

    /** The data points the SDK instance has stored for its next batch, as text. */
    private static String stored() {
        StringBuilder text = new StringBuilder();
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
        assertTrue(stored(), stored().contains("{\"name\":\"opened\",\"attributes\":{\"a\":1}}"));
        assertTrue(ok(bridge, "setUserAttribute", "{\"appId\":\"SAMPLEMOEAPPID\",\"attributeName\":\"age\",\"attributeValue\":3}"));
        assertTrue(stored(), stored().contains("{\"name\":\"EVENT_ACTION_USER_ATTRIBUTE\",\"attributes\":{\"age\":3}}"));
        assertTrue(ok(bridge, "optOutDataTracking", "{\"appId\":\"SAMPLEMOEAPPID\",\"state\":true}"));
        TestHost.idle(500);
        assertTrue(ok(bridge, "trackEvent", "{\"appId\":\"SAMPLEMOEAPPID\",\"eventName\":\"afterOptOut\"}"));
        assertFalse("opted out", stored().contains("afterOptOut"));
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
}
