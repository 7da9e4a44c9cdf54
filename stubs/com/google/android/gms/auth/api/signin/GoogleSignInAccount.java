// Stand-in for Google Play services' GoogleSignInAccount (Play services are not served): the signed-in
// account's id, tokens, e-mail and names.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {

    /** The user id. */
    public final String b;
    /** The ID token, when one was asked for. */
    public final String c;
    /** The e-mail address. */
    public final String d;
    /** The display name. */
    public final String e;
    /** The server auth code, when one was asked for. */
    public final String g;
    /** When the sign-in expires, in seconds since the epoch. */
    public final long h;
    /** The given name. */
    public final String k;
    /** The family name. */
    public final String l;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, String serverAuthCode,
            long expirationTimeSecs, String givenName, String familyName) {
        b = id;
        c = idToken;
        d = email;
        e = displayName;
        g = serverAuthCode;
        h = expirationTimeSecs;
        k = givenName;
        l = familyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(b);
        out.writeString(c);
        out.writeString(d);
        out.writeString(e);
        out.writeString(g);
        out.writeLong(h);
        out.writeString(k);
        out.writeString(l);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readLong(), in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
