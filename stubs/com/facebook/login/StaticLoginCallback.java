// Stand-in for the Facebook SDK's static login callback (the Facebook SDK is not served): ends a login
// whose result comes with no app callback.
package com.facebook.login;

import android.content.Intent;
import com.facebook.internal.CallbackManagerImpl;

public class StaticLoginCallback implements CallbackManagerImpl.Callback {

    private final LoginManager manager;

    public StaticLoginCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, null);
    }
}
