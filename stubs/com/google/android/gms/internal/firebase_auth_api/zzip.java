// Stands in for Firebase Auth's internal key template (Tink's, not served here): the algorithm and
// key size of the keys a keyset manager makes.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzip {
    public static final zzip zza = new zzip("RSA", 2048);

    final String algorithm;
    final int keySize;

    zzip(String algorithm, int keySize) {
        this.algorithm = algorithm;
        this.keySize = keySize;
    }
}
