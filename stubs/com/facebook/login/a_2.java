// Stand-in for the Facebook SDK's PKCE code challenge methods (the Facebook SDK is not served).
package com.facebook.login;

public enum a_2 {
    S256,
    PLAIN
}
