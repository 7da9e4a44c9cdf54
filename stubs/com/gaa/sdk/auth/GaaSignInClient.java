// Stand-in for ONE store's sign-in SDK (not served). Signing in to the store needs its service app, which
// can't be had: every sign-in flow ends unsuccessful, on the main thread.
package com.gaa.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GaaSignInClient {
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;

    private GaaSignInClient() {
    }

    public static GaaSignInClient getClient(Context context) {
        return new GaaSignInClient();
    }

    public void launchSignInFlow(Activity activity, OnAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(
                new SignInResult(RESULT_SERVICE_UNAVAILABLE, "The store's sign-in service is not available.")));
    }
}
