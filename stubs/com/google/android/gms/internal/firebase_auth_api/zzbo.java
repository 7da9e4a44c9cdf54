// Stands in for Firebase Auth's internal keyset handle (Tink's, not served here): a key pair, or
// only its public half.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

public final class zzbo {
    final KeyPair keyPair;

    zzbo(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /** The public half of this keyset. */
    public zzbo zzb() {
        return new zzbo(new KeyPair(keyPair.getPublic(), null));
    }

    /** Writes the public key (X.509) to [writer]. */
    public void zzg(zzbd writer) throws GeneralSecurityException, IOException {
        writer.write(keyPair.getPublic().getEncoded());
    }

    /** The decrypter (zzbh) made from this keyset's private key. */
    @SuppressWarnings("unchecked")
    public <P> P zze(Class<P> type) throws GeneralSecurityException {
        return (P) new zzbh(keyPair.getPrivate());
    }
}
