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
}
