// Stand-in for the Facebook SDK's log categories (the Facebook SDK is not served).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
