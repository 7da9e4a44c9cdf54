// Stand-in for AppLovin's repackaged copy of OkHttp's EventListener (AppLovin's SDK is not served):
// hears a call's events; a factory gives each call its listener.
package com.applovin.shadow.okhttp3;

public abstract class EventListener {

    public interface Factory {
        EventListener create(Call call);
    }
}
