// Stands in for Firebase Auth's internal keyset writer (Tink's binary writer, not served here):
// writes a keyset's bytes to a stream.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.io.OutputStream;

public final class zzbd {
    private final OutputStream out;

    private zzbd(OutputStream out) {
        this.out = out;
    }

    public static zzbd zza(OutputStream out) {
        return new zzbd(out);
    }

    void write(byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
