// Stand-in for the Facebook SDK's LoginLogger (the Facebook SDK is not served): the login's analytics
// events, recorded through the app-events logger.
package com.facebook.login;

import android.content.Context;
import android.os.Bundle;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLoggerImpl;

public final class LoginLogger {

    /** The class's companion. */
    public static final Companion a = new Companion();

    public static final class Companion {
        private LoginLogger logger;

        private Companion() {}

        /** The login logger, or null without a context. */
        public synchronized LoginLogger getLogger(Context context) {
            if (context == null) return null;
            if (logger == null) logger = new LoginLogger(context);
            return logger;
        }
    }

    /** The events logger. */
    public final AppEventsLoggerImpl b;
    /** The Facebook app's version, when it is installed. */
    public final String c;

    private LoginLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        b = new AppEventsLoggerImpl();
        c = null;
    }

    /** A new logging bundle for the login of the auth id. */
    public static Bundle newLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authId);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }
}
