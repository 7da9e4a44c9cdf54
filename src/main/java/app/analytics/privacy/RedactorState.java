/*
 * Holds a singleton, an enabled flag that defaults to false, and a blocked-key set that starts
 * empty.
 */
package app.analytics.privacy;

import java.util.HashSet;

public final class RedactorState {
    public static final RedactorState INSTANCE;
    public static boolean enabled;
    public static HashSet<String> blockedKeys;

    static {
        RedactorState redactorState = new RedactorState();
        INSTANCE = redactorState;
        blockedKeys = new HashSet();
    }
}
