// Stand-in for the Custom Tabs library's session (androidx.browser, not served): the browser
// package it belongs to and the callback of its navigation events.
package s;

public class CustomTabsSession {

    public final String packageName;
    public final Object callback;

    public CustomTabsSession(String packageName, Object callback) {
        this.packageName = packageName;
        this.callback = callback;
    }
}
