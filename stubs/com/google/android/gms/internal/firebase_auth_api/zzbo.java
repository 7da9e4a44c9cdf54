// Stands in for Firebase Auth's internal keyset handle (Tink's, not served here): a key pair, or
// only its public half.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

public final class zzbo {
    final KeyPair keyPair;
    final boolean publicOnly;

    zzbo(KeyPair keyPair, boolean publicOnly) {
        this.keyPair = keyPair;
        this.publicOnly = publicOnly;
    }

    /** The public half of this keyset. */
    public zzbo zzb() {
        return new zzbo(keyPair, true);
    }

    /** Writes the public key (X.509) to [writer]; a private keyset is never written. */
    public void zzg(zzbd writer) throws GeneralSecurityException, IOException {
        if (!publicOnly) {
            throw new GeneralSecurityException("Only public keysets can be written");
        }
        writer.write(keyPair.getPublic().getEncoded());
    }

    /** The primitive of [type] made from this keyset. */
    @SuppressWarnings("unchecked")
    public <P> P zze(Class<P> type) throws GeneralSecurityException {
        if (type != zzbh.class || publicOnly || !zzik.registered) {
            throw new GeneralSecurityException("No primitive " + type.getName() + " for this keyset");
        }
        return (P) new zzbh(keyPair.getPrivate());
    }
}
