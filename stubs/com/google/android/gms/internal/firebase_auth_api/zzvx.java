// Stand-in for Firebase Auth's App Check token result (not served): the token (zzb) and the error
// met while getting it (zza), if any.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzvx {
    private final String token;
    private final Exception error;

    public zzvx(String token, Exception error) {
        this.token = token;
        this.error = error;
    }

    public Exception zza() {
        return error;
    }

    public String zzb() {
        return token;
    }
}
