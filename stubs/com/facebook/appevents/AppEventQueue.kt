// Stands in for the Facebook SDK's app-event queue (obfuscated; the Facebook SDK is not served):
// events are not sent to Facebook; a flush writes its reason to the log.
package com.facebook.appevents

import android.util.Log

object AppEventQueue {
    @JvmStatic
    fun flush(reason: FlushReason) {
        Log.d("AppEvents", "flush ($reason): no events are sent")
    }
}
