// Stand-in for Firebase Performance's timer (not served): a point in time in microseconds.
package com.google.firebase.perf.util;

public final class Timer {
    public final long a;

    public Timer(long micros) {
        this.a = micros;
    }

    public Timer() {
        this(System.currentTimeMillis() * 1000L);
    }

    /** Microseconds from this point to now. */
    public long a() {
        return System.currentTimeMillis() * 1000L - a;
    }

    /** Microseconds from this point to [end]. */
    public long b(Timer end) {
        return end.a - a;
    }
}
