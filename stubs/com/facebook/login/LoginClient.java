// Stand-in for the Facebook SDK's LoginClient (the Facebook SDK is not served): a login request and
// the login screen's result, both carried in intents.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;
import com.facebook.AccessToken;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a login request and the login screen's result, both as parcels carried in intents.
 */
public class LoginClient {

    /** The app a login goes through. */
    public static final class TargetApp {
        public static final TargetApp FACEBOOK = new TargetApp("facebook");
        /** Its name. */
        public final String a;

        private TargetApp(String name) {
            a = name;
        }
    }

    public static class Request implements Parcelable {
        /** The login behaviour. */
        public LoginBehavior a = LoginBehavior.DEFAULT;
        /** The permissions asked for. */
        public Set<String> b;
        /** The default audience. */
        public String c = "FRIENDS";
        public final String d;
        /** The auth id. */
        public final String e;
        /** Whether this asks again for a current token. */
        public boolean f;
        public final String g;
        public final String h;
        public final String i;
        public String j;
        public boolean k;
        /** The app the login goes through. */
        public TargetApp l = TargetApp.FACEBOOK;
        public boolean m;
        public boolean n;
        public final CodeChallengeMethod o;

        public Request(Set<String> permissions, String applicationId, String authId, String nonce, String codeVerifier,
                String codeChallenge, CodeChallengeMethod codeChallengeMethod) {
            b = permissions;
            d = applicationId;
            e = authId;
            g = nonce;
            h = codeVerifier;
            i = codeChallenge;
            o = codeChallengeMethod;
        }

        public String getApplicationId() {
            return d;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the permissions, application and auth ids, nonce, code verifier, code challenge and
         * challenge method cross a parcel. Behaviour, audience, rerequest flag, target app and the
         * other flags come back as their defaults, whereas the SDK's Request parcels all of its
         * fields.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeStringList(new ArrayList<>(b));
            out.writeString(d);
            out.writeString(e);
            out.writeString(g);
            out.writeString(h);
            out.writeString(i);
            out.writeString(o.name());
        }

        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                return new Request(new HashSet<>(in.createStringArrayList()), in.readString(), in.readString(),
                        in.readString(), in.readString(), in.readString(), CodeChallengeMethod.valueOf(in.readString()));
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };
    }

    public static class Result implements Parcelable {
        public final LoginResultCode code;
        public final AccessToken token;
        public final String errorMessage;

        public Result(LoginResultCode code, AccessToken token, String errorMessage) {
            this.code = code;
            this.token = token;
            this.errorMessage = errorMessage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(code.name());
            out.writeParcelable(token, flags);
            out.writeString(errorMessage);
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            @SuppressWarnings("deprecation")
            public Result createFromParcel(Parcel in) {
                return new Result(LoginResultCode.valueOf(in.readString()), in.readParcelable(AccessToken.class.getClassLoader()), in.readString());
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
