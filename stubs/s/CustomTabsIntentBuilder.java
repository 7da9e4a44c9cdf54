// Stand-in for the Custom Tabs library's intent builder (androidx.browser, not served): collects a
// session, the share state and the toolbar colour, and builds the VIEW intent that opens a tab.
package s;

import android.content.Intent;
import android.os.Bundle;

public class CustomTabsIntentBuilder {

    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";

    private final CustomTabsSession session;
    private int shareState;

    /** The default colour scheme; its toolbar colour is set by the caller. */
    public final ColorSchemeBuilder defaultColorScheme = new ColorSchemeBuilder();

    public CustomTabsIntentBuilder() {
        this(null);
    }

    public CustomTabsIntentBuilder(CustomTabsSession session) {
        this.session = session;
    }

    /** Sets the share state. */
    public CustomTabsIntentBuilder setShareState(int shareState) {
        this.shareState = shareState;
        return this;
    }

    /** Builds the intent. */
    public CustomTabsIntent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_SESSION, null);
        if (session != null) {
            intent.setPackage(session.packageName);
        }
        intent.putExtras(extras);
        intent.putExtra(EXTRA_SHARE_STATE, shareState);
        if (defaultColorScheme.b != null) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, defaultColorScheme.b.intValue());
        }
        return new CustomTabsIntent(intent);
    }
}
