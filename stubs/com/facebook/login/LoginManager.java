// Stand-in for the Facebook SDK's LoginManager (the Facebook SDK is not served): its preferences, the
// login screen's result turned into the token and the login callback, and the login's end event.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.AccessTokenManager;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Turns the login screen's parcelled result into the current token and a call to the app's
 * callback, and records the login's end event.
 */
public class LoginManager {

    /** The shared manager's holder. */
    public static final Holder b = new Holder();

    public static final class Holder {
        private LoginManager instance;

        private Holder() {}

        /** The shared manager. */
        public synchronized LoginManager a() {
            if (instance == null) instance = new LoginManager();
            return instance;
        }
    }

    /** The login preferences. */
    public final SharedPreferences a;

    private LoginManager() {
        a = FacebookSdk.a().getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    /** Records how a login ended. */
    public static void a(Activity activity, LoginResultCode code, Map<String, String> loggingExtras, Exception exception,
            boolean wasLoginActivityTried, LoginClient.Request request) {
        // loggingExtras and wasLoginActivityTried go unused here, whereas the SDK adds both to the
        // event's extras.
        LoginLogger logger = LoginLogger.a.getLogger(activity);
        if (logger == null || request == null) return;
        Bundle bundle = LoginLogger.newLoggingBundle(request.e);
        bundle.putString("2_result", code.name().toLowerCase());
        if (exception != null && exception.getMessage() != null) bundle.putString("5_error_message", exception.getMessage());
        logger.b.N(bundle, "fb_mobile_login_complete");
    }

    /** Ends a login from the login screen's result; true when the result was this manager's. */
    @SuppressWarnings("deprecation")
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        LoginClient.Result result = data == null ? null : data.getParcelableExtra("com.facebook.LoginFragment:Result");
        LoginClient.Request request = data == null ? null : data.getParcelableExtra("com.facebook.LoginFragment:Request");
        LoginResultCode code = result != null ? result.code : LoginResultCode.CANCEL;
        FacebookException error = null;
        AccessToken token = null;
        if (resultCode == Activity.RESULT_OK && result != null) {
            if (code == LoginResultCode.SUCCESS) {
                token = result.token;
            } else if (code == LoginResultCode.ERROR) {
                error = new FacebookException(result.errorMessage);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            code = LoginResultCode.CANCEL;
        }
        if (token != null) AccessTokenManager.f.getInstance().setCurrentAccessToken(token, true);
        a(null, code, null, error, true, request);
        if (callback != null) {
            if (token != null) {
                Set<String> granted = new HashSet<>(token.getPermissions());
                Set<String> denied = new HashSet<>(token.getDeclinedPermissions());
                if (request != null) granted.retainAll(request.b);
                callback.onSuccess(new LoginResult(token, granted, denied));
            } else if (error != null) {
                callback.onError(error);
            } else {
                callback.onCancel();
            }
        }
        return true;
    }
}
