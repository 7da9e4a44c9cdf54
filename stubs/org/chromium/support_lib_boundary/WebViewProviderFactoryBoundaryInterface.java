// Stands in for the Chromium WebView support library's provider factory boundary: the WebView
// provider hands out invocation handlers for its statics, WebViews, profile store and converter.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getStatics();

    InvocationHandler createWebView(WebView webView);

    String[] getSupportedFeatures();

    InvocationHandler getProfileStore();

    InvocationHandler getWebkitToCompatConverter();
}
