// Stands in for Firebase Auth's internal crypto registration (Tink's hybrid config, not served here):
// the JDK's RSA-OAEP does the hybrid encryption, so there is nothing to register.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzik {
    private zzik() {}

    public static void zza() {
    }
}
