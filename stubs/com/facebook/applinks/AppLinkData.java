// Stand-in for the Facebook SDK's AppLinkData (Facebook's deferred app-link service is not served): the
// deferred link the server answers is the one the start gives (stub.facebook.deferredAppLink, with
// optional stub.facebook.refererUrl), or none.
package com.facebook.applinks;

import android.os.Bundle;

public class AppLinkData {

    /** The link's target URL. */
    public final String a;
    /** The link's arguments. */
    public final Bundle c;

    public AppLinkData(String targetUrl, Bundle arguments) {
        a = targetUrl;
        c = arguments;
    }

    /** The server's answer for the app: its deferred app link, or null. */
    public static AppLinkData fromServer(String applicationId) {
        String url = System.getProperty("stub.facebook.deferredAppLink");
        if (url == null) return null;
        Bundle arguments = new Bundle();
        arguments.putString("target_url", url);
        String referer = System.getProperty("stub.facebook.refererUrl");
        if (referer != null) {
            Bundle refererData = new Bundle();
            refererData.putString("url", referer);
            arguments.putBundle("referer_data", refererData);
        }
        return new AppLinkData(url, arguments);
    }
}
