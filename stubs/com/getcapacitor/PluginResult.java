// Stand-in for Capacitor's PluginResult: the data a call or event hands back to the web layer.
package com.getcapacitor;

public class PluginResult {

    private final JSObject json;

    public PluginResult(JSObject json) {
        this.json = json;
    }

    public JSObject getWrappedResult() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
