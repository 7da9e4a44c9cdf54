// Stand-in for the Facebook SDK's AccessTokenManager (the Facebook SDK is not served): holds the
// current access token.
package com.facebook;

public final class AccessTokenManager {

    /** The class's companion. */
    public static final Companion f = new Companion();

    public static final class Companion {
        private final AccessTokenManager instance = new AccessTokenManager();

        private Companion() {}

        /** The shared manager. */
        public AccessTokenManager getInstance() {
            return instance;
        }
    }

    private AccessToken current;

    /** The current access token, or null. */
    public synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets the current access token (null logs out). */
    public synchronized void setCurrentAccessToken(AccessToken token, boolean saveToCache) {
        current = token;
    }

    /** Lets go of the current token once it has expired (no server can extend it). */
    public synchronized void clearIfExpired() {
        if (current != null && current.isExpired()) {
            current = null;
        }
    }
}
