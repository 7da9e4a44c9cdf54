package com.moengage.capacitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoECapacitorCorePluginTest {

    private static boolean ok(Bridge bridge, String method, String options) {
        return TestHost.call(bridge, "MoECapacitorCore", method, options).optBoolean("success");
    }

    @Test
    public void callsAnswerAndThoseWithoutAPayloadAreRejected() {
        Bridge bridge = TestHost.launch().getBridge();
        assertTrue(ok(bridge, "trackEvent", "{\"appId\":\"SAMPLEMOEAPPID\",\"eventName\":\"opened\",\"eventAttributes\":{\"generalAttributes\":[{\"name\":\"a\",\"value\":1}]}}"));
        assertTrue(ok(bridge, "setUserAttribute", "{\"appId\":\"SAMPLEMOEAPPID\",\"attributeName\":\"age\",\"attributeValue\":3}"));
        assertFalse("unknown type", ok(bridge, "setUserAttribute", "{\"appId\":\"SAMPLEMOEAPPID\",\"attributeName\":\"age\",\"attributeValue\":3,\"type\":\"colour\"}"));
        assertFalse("payload must be an object", ok(bridge, "passFcmPushPayload", "{\"appId\":\"SAMPLEMOEAPPID\",\"payload\":\"x\"}"));
        assertTrue(ok(bridge, "disableSdk", "{\"appId\":\"SAMPLEMOEAPPID\"}"));
    }
}
