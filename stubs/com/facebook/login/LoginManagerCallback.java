// Stand-in for the Facebook SDK's login callback registration (the Facebook SDK is not served): hands
// the login screen's result to the login manager and the app's callback.
package com.facebook.login;

import android.content.Intent;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public class LoginManagerCallback implements CallbackManagerImpl.Callback {

    private final LoginManager manager;
    private final FacebookCallback<LoginResult> callback;

    public LoginManagerCallback(LoginManager manager, FacebookCallback<LoginResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, callback);
    }
}
