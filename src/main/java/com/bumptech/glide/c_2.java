package com.bumptech.glide;

/**
 * Static helpers of several parts of the app.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * An int size packed as width (high 32 bits) and height (low 32 bits), packed again as two
     * floats the same way.
     */
    public static long P(long intSize) {
        float width = (int) (intSize >> 32);
        float height = (int) intSize;
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    /** Whether the current Facebook access token is there and not expired. */
    public static boolean A() {
        com.facebook.AccessToken current = com.facebook.f_2.f.n().b();
        return current != null && !current.isExpired();
    }
}
