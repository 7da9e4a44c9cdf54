// Stand-in for the Facebook SDK's login behaviours (the Facebook SDK is not served); d is the default.
package com.facebook.login;

public enum w_2 {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    WEB_ONLY;

    /** The default behaviour. */
    public static final w_2 d = NATIVE_WITH_FALLBACK;
}
