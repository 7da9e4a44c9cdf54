// Stand-in for Google Play services' sign-in screen (Google's sign-in service is not served): signs in
// with the account the start gives (system properties stub.google.email, and optionally stub.google.id,
// .idToken, .serverAuthCode, .displayName, .givenName, .familyName) and closes with it, or closes
// cancelled when none is given.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

    /** The account the start gives, or null. */
    public static GoogleSignInAccount givenAccount() {
        String email = System.getProperty("stub.google.email");
        if (email == null) return null;
        return new GoogleSignInAccount(System.getProperty("stub.google.id", String.valueOf(Math.abs(email.hashCode()))),
                System.getProperty("stub.google.idToken"), email, System.getProperty("stub.google.displayName"),
                System.getProperty("stub.google.serverAuthCode"), System.currentTimeMillis() / 1000 + 3600,
                System.getProperty("stub.google.givenName"), System.getProperty("stub.google.familyName"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = givenAccount();
        Intent data = new Intent();
        if (account != null) {
            data.putExtra("googleSignInAccount", account);
            data.putExtra("googleSignInStatus", Status.e);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("googleSignInStatus", new Status(12501, "Sign in action cancelled", null, null));
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
