/*
 * Two fixed lookup tables pair the six level names with the integers 0 to 5. For example, "warn"
 * gives 2 and 4 maps back to "debug".
 */
package app.logging;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps log level names to their numeric values and back.
 */
public abstract class LogLevels {

    /**
     * Lookup is case-sensitive, and get returns null for an unknown name.
     */
    public static final HashMap levelsByName = MapsKt.hashMapOf(new Pair[] {
            new Pair("no_log", Integer.valueOf(0)),
            new Pair("error", Integer.valueOf(1)),
            new Pair("warn", Integer.valueOf(2)),
            new Pair("info", Integer.valueOf(3)),
            new Pair("debug", Integer.valueOf(4)),
            new Pair("verbose", Integer.valueOf(5))
    });

    /**
     * Exact inverse of levelsByName; both are mutable HashMaps, so an edit to one must be mirrored
     * in the other.
     */
    public static final HashMap namesByLevel = MapsKt.hashMapOf(new Pair[] {
            new Pair(Integer.valueOf(0), "no_log"),
            new Pair(Integer.valueOf(1), "error"),
            new Pair(Integer.valueOf(2), "warn"),
            new Pair(Integer.valueOf(3), "info"),
            new Pair(Integer.valueOf(4), "debug"),
            new Pair(Integer.valueOf(5), "verbose")
    });

}
