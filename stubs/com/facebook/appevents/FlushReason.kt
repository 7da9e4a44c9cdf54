// Stands in for the Facebook SDK's reasons for flushing app events (obfuscated; the Facebook SDK is
// not served).
package com.facebook.appevents

enum class FlushReason {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT,
}
