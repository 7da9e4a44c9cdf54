// Stand-in for the Facebook SDK's login behaviours (the Facebook SDK is not served); DEFAULT (d there) is the default.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    WEB_ONLY;

    /** The default behaviour. */
    public static final LoginBehavior DEFAULT = NATIVE_WITH_FALLBACK;
}
