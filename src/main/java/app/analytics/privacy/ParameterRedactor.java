/*
 * Strips blocked parameters from a Bundle in place. The Bundle is changed only when enabled is
 * true and the Bundle is non-null, and then each key in the static blockedKeys set is removed from
 * it.
 */
package app.analytics.privacy;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

import app.fensatix.FensaTix;

public final class ParameterRedactor {
    public static final ParameterRedactor INSTANCE;
    public static boolean enabled;
    public static HashSet<String> blockedKeys;

    static {
        // blockedKeys starts empty and enabled starts false, so redactBundle removes nothing until
        // both are changed.
        HashSet blocklist = new HashSet();
        INSTANCE = new ParameterRedactor();
        blockedKeys = blocklist;
    }

    public static final void redactBundle(Bundle parameters) {
        if (FensaTix.INSTANCE.isShielded(ParameterRedactor.class)) {
            return;
        }
        try {
            if (!ParameterRedactor.enabled) {
                return;
            }
            if (parameters == null) {
                return;
            }
            Iterator iterator = ParameterRedactor.blockedKeys.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                String key = (String) obj;
                // Removing a key the Bundle lacks has no effect; with blockedKeys {"email"}, a
                // Bundle holding email and value keeps only value.
                parameters.remove(key);
            }
        } catch (Throwable throwable) {
            // Failures go to FensaTix instead of reaching the caller.
            FensaTix.INSTANCE.reportCrash(ParameterRedactor.class, throwable);
        }
    }
}
