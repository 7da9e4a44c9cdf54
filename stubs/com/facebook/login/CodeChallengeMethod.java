// Stand-in for the Facebook SDK's PKCE code challenge methods (the Facebook SDK is not served).
package com.facebook.login;

public enum CodeChallengeMethod {
    S256,
    PLAIN
}
