// Stand-in for the Custom Tabs library's built intent (androidx.browser, not served): the intent
// and the launch of a URL with it.
package s;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsIntent {

    public final Intent a;

    public CustomTabsIntent(Intent intent) {
        this.a = intent;
    }

    /** Opens the URL in the tab (or the browser) the intent names. */
    public void a(Context context, Uri url) {
        a.setData(url);
        if (!(context instanceof android.app.Activity)) {
            a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(a);
    }
}
