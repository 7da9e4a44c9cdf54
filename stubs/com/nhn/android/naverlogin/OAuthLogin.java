// Stand-in for the Naver login SDK's OAuthLogin (the SDK and Naver's sign-in service are not served):
// keeps the client settings and the token of the last login. The login screen is the stand-in
// OAuthLoginActivity, which logs in with the token the start gives (stub.naver.accessToken ...)
// or is cancelled.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;

public class OAuthLogin {

    private static final OAuthLogin INSTANCE = new OAuthLogin();

    private String clientId;
    private String clientSecret;
    private String clientName;
    private OAuthLoginHandler pendingHandler;
    private String accessToken;
    private String refreshToken;
    private long expiresAt;
    private String tokenType;
    private OAuthErrorCode lastError = OAuthErrorCode.NONE;

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientName = clientName;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        pendingHandler = handler;
        activity.startActivity(new Intent(activity, OAuthLoginActivity.class)
                .putExtra("ClientId", clientId)
                .putExtra("ClientCallbackUrl", clientName));
    }

    /** The login screen's outcome: a token, or none when the login was cancelled. */
    public void finishLogin(String accessToken, String refreshToken, long expiresAt, String tokenType) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.tokenType = tokenType;
        lastError = accessToken == null ? OAuthErrorCode.CLIENT_USER_CANCEL : OAuthErrorCode.NONE;
        OAuthLoginHandler handler = pendingHandler;
        pendingHandler = null;
        if (handler != null) {
            handler.sendEmptyMessage(accessToken == null ? 0 : 1);
        }
    }

    public void logout(Context context) {
        accessToken = null;
        refreshToken = null;
        expiresAt = 0;
        tokenType = null;
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getRefreshToken(Context context) {
        return refreshToken;
    }

    public long getExpiresAt(Context context) {
        return expiresAt;
    }

    public String getTokenType(Context context) {
        return tokenType;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastError;
    }

    public String getLastErrorDesc(Context context) {
        return lastError.getDesc();
    }
}
