// Stand-in for the Naver login SDK's OAuthErrorCode (the SDK is not served): the last login error.
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE("", ""),
    CLIENT_USER_CANCEL("user_cancel", "user cancelled login");

    private final String code;
    private final String desc;

    OAuthErrorCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
