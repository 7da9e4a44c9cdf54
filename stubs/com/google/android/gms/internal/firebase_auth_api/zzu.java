// Stands in for Firebase Auth's internal equality helper (Firebase is not served): null-safe equals.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzu {
    private zzu() {}

    public static boolean zza(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
