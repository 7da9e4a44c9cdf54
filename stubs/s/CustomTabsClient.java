// Stand-in for the Custom Tabs library's client (androidx.browser, not served): a connection to a
// browser's Custom Tabs service that opens sessions.
package s;

public class CustomTabsClient {

    private final String packageName;

    public CustomTabsClient(String packageName) {
        this.packageName = packageName;
    }

    /** Opens a session whose navigation events go to the callback. */
    public CustomTabsSession newSession(Object callback) {
        return new CustomTabsSession(packageName, callback);
    }
}
