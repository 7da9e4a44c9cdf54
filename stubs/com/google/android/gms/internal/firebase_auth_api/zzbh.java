// Stands in for Firebase Auth's internal hybrid decrypter (Tink's, not served here): RSA-OAEP with
// the keyset's private key.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import javax.crypto.Cipher;

public final class zzbh {
    private final PrivateKey key;

    zzbh(PrivateKey key) {
        this.key = key;
    }

    public byte[] zza(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(ciphertext);
    }
}
