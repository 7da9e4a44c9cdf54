// Stand-in for the Custom Tabs library's session (androidx.browser, not served): the browser
// package it belongs to and the callback of its navigation events.
package s;

public class o_2 {

    public final String packageName;
    public final Object callback;

    public o_2(String packageName, Object callback) {
        this.packageName = packageName;
        this.callback = callback;
    }
}
