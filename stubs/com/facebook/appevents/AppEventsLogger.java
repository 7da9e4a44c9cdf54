// Stand-in for the Facebook SDK's AppEventsLogger (the Facebook SDK is not served): starts the SDK with
// the app's context and logs through its implementation.
package com.facebook.appevents;

import android.content.Context;
import com.facebook.FacebookSdk;

public class AppEventsLogger {

    /** The logger's implementation. */
    public final AppEventsLoggerImpl a;

    public AppEventsLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        a = new AppEventsLoggerImpl();
    }
}
