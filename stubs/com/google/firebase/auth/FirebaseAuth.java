// Stand-in for Firebase Auth's FirebaseAuth (Firebase and its sign-in service are not served).
// A sign-in completes with the account the start gives (system properties stub.firebase.uid,
// stub.firebase.displayName, stub.firebase.idToken) or fails when none is given; anonymous sign-in
// always gets a new user. Sign-in link e-mails are recorded, not sent.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

/**
 * Keeps one process-wide instance and its signed-in user, set by each successful sign-in and
 * cleared by signOut.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A sign-in link carries mode=signIn and an oobCode, itself or in the link it wraps. */
    public boolean isSignInWithEmailLink(String link) {
        if (TextUtils.isEmpty(link)) return false;
        Uri uri = Uri.parse(link);
        for (int depth = 0; uri != null && depth < 3; depth++) {
            if (uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode"))
                    && !TextUtils.isEmpty(uri.getQueryParameter("oobCode"))) {
                return true;
            }
            String inner = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
            if (inner == null && uri.isHierarchical()) inner = uri.getQueryParameter("deep_link_id");
            uri = inner == null ? null : Uri.parse(inner);
        }
        return false;
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (!settings.canHandleCodeInApp()) {
            return Tasks.forException(new IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in."));
        }
        Log.i("FirebaseAuth", "sign-in link for " + email + " to " + settings.getUrl() + " recorded, not sent");
        return Tasks.forResult(null);
    }

    public Task<AuthResult> signInAnonymously() {
        return signedIn(new FirebaseUser(UUID.randomUUID().toString(), null, UUID.randomUUID().toString()));
    }

    /**
     * The credential is ignored, as are the token and the activity and provider below: each signs
     * in with the account from system properties, unlike Firebase Auth, which signs in with what
     * it is given.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signInWithAccount();
    }

    public Task<AuthResult> signInWithEmailLink(String email, String emailLink) {
        if (!isSignInWithEmailLink(emailLink)) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        return signInWithAccount();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return signInWithAccount();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signInWithAccount();
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signInWithAccount() {
        String uid = System.getProperty("stub.firebase.uid");
        if (uid == null) {
            return Tasks.forException(new IllegalStateException("No account to sign in with"));
        }
        return signedIn(new FirebaseUser(uid, System.getProperty("stub.firebase.displayName"), System.getProperty("stub.firebase.idToken", "")));
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
