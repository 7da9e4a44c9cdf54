// Stand-in for the Facebook SDK's AuthenticationTokenManager (the Facebook SDK is not served): holds the
// current OpenID authentication token.
package com.facebook;

public final class AuthenticationTokenManager {

    /** The class's companion. */
    public static final Companion f = new Companion();

    public static final class Companion {
        private final AuthenticationTokenManager instance = new AuthenticationTokenManager();

        private Companion() {}

        /** The shared manager. */
        public AuthenticationTokenManager getInstance() {
            return instance;
        }
    }

    private Object current;

    /** Sets the current authentication token (null clears it). */
    public synchronized void setCurrentAuthenticationToken(Object token, boolean saveToCache) {
        current = token;
    }
}
