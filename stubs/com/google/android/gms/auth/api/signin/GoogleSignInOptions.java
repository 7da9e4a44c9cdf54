// Stand-in for Google Play services' GoogleSignInOptions (Play services are not served): what a
// sign-in asks for (scopes, account, ID token, server auth code, server client id ...).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleSignInOptions {

    /** The e-mail scope. */
    public static final Scope l = new Scope("email");
    /** The OpenID scope. */
    public static final Scope m = new Scope("openid");
    /** The profile scope. */
    public static final Scope n = new Scope("profile");
    /** The games-lite scope. */
    public static final Scope o = new Scope("https://www.googleapis.com/auth/games_lite");
    /** The games scope. */
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games");

    /** The default sign-in: the user id and basic profile. */
    public static final GoogleSignInOptions k = new GoogleSignInOptions(3, new ArrayList<>(List.of(m, n)), null,
            false, false, false, null, null, new ArrayList<>(), null);

    public final int a;
    /** The scopes. */
    public final ArrayList<Scope> b;
    /** The account to sign in with, or null. */
    public final Account c;
    /** Whether an ID token is asked for. */
    public final boolean d;
    /** Whether a server auth code is asked for. */
    public final boolean e;
    /** Whether the server auth code must give a refresh token. */
    public final boolean f;
    /** The server client id. */
    public final String g;
    /** The hosted domain, or null. */
    public final String h;
    /** The extensions. */
    public final ArrayList<Object> i;
    /** The log session id, or null. */
    public final String j;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, ArrayList<Object> extensions, String logSessionId) {
        a = version;
        b = scopes;
        c = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        f = forceCodeForRefreshToken;
        g = serverClientId;
        h = hostedDomain;
        i = extensions;
        j = logSessionId;
    }

    /** The extensions as a new list. */
    public static ArrayList<Object> k(Collection<?> extensions) {
        return extensions == null ? new ArrayList<>() : new ArrayList<>(extensions);
    }

    /** The scopes. */
    public ArrayList<Scope> e() {
        return new ArrayList<>(b);
    }
}
