// Stand-in for static helpers of several SDKs merged under this name (the SDKs are not served): the
// Facebook SDK's current profile (y).
package com.bumptech.glide;

public final class d_2 {

    private static Object currentProfile;

    private d_2() {}

    /** Sets the current Facebook profile (null logs it out). */
    public static synchronized void y(Object profile) {
        currentProfile = profile;
    }
}
