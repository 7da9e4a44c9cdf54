// Stand-in for the Facebook SDK's feature check used by its crash shield (the Facebook SDK is not
// served): whether the SDK is up to report.
package com.facebook;

public final class g0_2 {

    private g0_2() {}

    public static boolean c() {
        return FacebookSdk.isInitialized();
    }
}
