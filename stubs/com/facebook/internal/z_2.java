// Stand-in for the Facebook SDK's ANR watcher (the Facebook SDK is not served): e holds the
// callbacks registered for it; d starts watching, which the stand-in does not do.
package com.facebook.internal;

import java.util.ArrayList;
import java.util.List;

public final class z_2 {
    public static final List<Object> e = new ArrayList<>();

    private z_2() {
    }

    public static void d() {
    }
}
