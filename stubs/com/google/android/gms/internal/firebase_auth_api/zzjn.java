// Stands in for Firebase Auth's internal keyset manager builder (Tink's, not served here): the
// keyset is kept in the named preferences file under the keyset name, made on first use.
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class zzjn {
    private Context context;
    private String keysetName;
    private String prefName;
    private zzip template;

    public zzjn zzf(Context context, String keysetName, String prefName) {
        this.context = context;
        this.keysetName = keysetName;
        this.prefName = prefName;
        return this;
    }

    public zzjn zzd(zzip template) {
        this.template = template;
        return this;
    }

    /**
     * The master key URI is ignored here: Tink encrypts the stored keyset with that Android
     * Keystore key, while this stub keeps both keys as plain Base64 text, public then private,
     * split by a colon.
     */
    public zzjn zze(String masterKeyUri) {
        return this;
    }

    public zzjp zzg() throws GeneralSecurityException, IOException {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String stored = prefs.getString(keysetName, null);
        KeyFactory factory = KeyFactory.getInstance(template.algorithm);
        KeyPair pair;
        if (stored != null) {
            String[] parts = stored.split(":");
            pair = new KeyPair(
                factory.generatePublic(new X509EncodedKeySpec(Base64.decode(parts[0], Base64.NO_WRAP))),
                factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(parts[1], Base64.NO_WRAP))));
        } else {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(template.algorithm);
            generator.initialize(template.keySize);
            pair = generator.generateKeyPair();
            prefs.edit().putString(keysetName,
                Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP)).apply();
        }
        return new zzjp(new zzbo(pair));
    }
}
