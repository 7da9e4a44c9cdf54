// Stand-in for the Naver login SDK's login screen (Naver's sign-in service is not served): logs in
// with the token the start gives (system properties stub.naver.accessToken, stub.naver.refreshToken,
// stub.naver.expiresIn seconds, stub.naver.tokenType) and closes, or is cancelled when none is given;
// a result handed to onActivityResult is taken as it is.
package com.nhn.android.naverlogin.ui;

import android.app.Activity;
import android.os.Bundle;
import com.nhn.android.naverlogin.OAuthLogin;

public class OAuthLoginActivity extends Activity {
    /** The screen's log tag. */
    public static final String h = "OAuthLoginActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String accessToken = System.getProperty("stub.naver.accessToken");
        long expiresIn = Long.parseLong(System.getProperty("stub.naver.expiresIn", "3600"));
        if (accessToken == null) {
            setResult(RESULT_CANCELED);
            OAuthLogin.getInstance().finishLogin(null, null, 0, null);
        } else {
            setResult(RESULT_OK);
            OAuthLogin.getInstance().finishLogin(accessToken, System.getProperty("stub.naver.refreshToken"),
                    System.currentTimeMillis() / 1000 + expiresIn, System.getProperty("stub.naver.tokenType", "bearer"));
        }
        finish();
    }

    /** A login result handed back to the screen (also from the custom-tab listener). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
