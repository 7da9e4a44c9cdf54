// Stand-in for Tapjoy's connection core (ad SDK, not served): keeps the values it is handed, as
// there is no Tapjoy server to send them to.
package com.tapjoy;

import java.util.HashMap;
import java.util.Map;

public class TapjoyConnectCore {

    public final Map<Integer, String> values = new HashMap<>();

    /** The result a background task handed back, or null. */
    public String taskResult;

    public void a(int key, String value) {
        values.put(key, value);
    }

    /** Keeps a background task's result. */
    public void a(String result) {
        taskResult = result;
    }
}
