// Stand-in for the Facebook SDK's CallbackManager (the Facebook SDK is not served): routes activity
// results to the SDK's callbacks.
package com.facebook;

public interface CallbackManager {
}
