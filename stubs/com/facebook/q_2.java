// Stand-in for the Facebook SDK's instrumentation switches (the Facebook SDK is not served): l, m and
// n are set once crash, error and ANR reporting are enabled.
package com.facebook;

public final class q_2 {
    public static volatile boolean l;
    public static volatile boolean m;
    public static volatile boolean n;

    private q_2() {
    }
}
