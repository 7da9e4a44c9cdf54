// Stand-in for ONE store's sign-in SDK (not served): told how a sign-in flow ended.
package com.gaa.sdk.auth;

public interface OnAuthListener {
    void onResponse(SignInResult signInResult);
}
