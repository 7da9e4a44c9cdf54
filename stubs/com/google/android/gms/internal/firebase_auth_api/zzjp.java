// Stands in for Firebase Auth's internal keyset manager (Tink's Android keyset manager, not served
// here): holds the keyset it was built with.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzjp {
    private final zzbo handle;

    zzjp(zzbo handle) {
        this.handle = handle;
    }

    public synchronized zzbo zza() {
        return handle;
    }
}
