/*
 * Holds one sign-in's outcome as a Play services Result; the silent sign-in call builds it, and
 * SignInClient's converter reads its account.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A Google sign-in's outcome: the account, or null, and the status.
 */
public class SignInResult implements Result {
    private final GoogleSignInAccount account;
    private final Status status;

    /**
     * A silent sign-in that finds no account passes null here, with status 4.
     */
    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
