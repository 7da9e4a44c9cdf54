// Stands in for Moloco's metrics log (obfuscated d_2; the SDK is not served): lines to Android's log.
package com.moloco.sdk.acm.services

import android.util.Log

object MetricsLog {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
