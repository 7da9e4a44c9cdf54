/*
 * Bridges link generation to a plugin call: success resolves with an object whose "link" key holds
 * the generated string, and failure rejects with the error message as given.
 */
package app.link;

import com.appsflyer.share.LinkGenerator;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class LinkResponseCallback implements LinkGenerator.ResponseListener {
    public final PluginCall call;

    public LinkResponseCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final void onResponse(String s) {
        JSObject jsObject = new JSObject();
        jsObject.put("link", s);
        call.resolve(jsObject);
    }

    @Override
    public final void onResponseError(String s) {
        call.reject(s);
    }
}
