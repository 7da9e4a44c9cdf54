// Stand-in for AppLovin's repackaged copy of OkHttp's internal Util (AppLovin's SDK is not served):
// the one listener a listener-as-factory gives every call.
package com.applovin.shadow.okhttp3.internal;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {

    private Util() {}

    public static EventListener a(EventListener listener, Call call) {
        return listener;
    }
}
