// Stand-in for the Facebook SDK's login result codes (the Facebook SDK is not served).
package com.facebook.login;

public enum LoginResultCode {
    SUCCESS,
    CANCEL,
    ERROR
}
