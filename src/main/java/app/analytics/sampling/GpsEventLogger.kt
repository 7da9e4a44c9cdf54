/*
 * Forwards events whose name contains "gps" to an EventLogger, but only in a sampled fraction of
 * processes. The decision is drawn once for the class, so every instance shares it.
 */
package app.analytics.sampling

import android.content.Context
import android.os.Bundle

import analytics.EventLogger

import random.threadlocal.RandomBase

class GpsEventLogger(context: Context) {

    private val analyticsHandler = EventLogger(context)

    fun logGpsEvent(payload: Bundle, name: String) {
        if (enabled && name.contains("gps")) {
            analyticsHandler.logEvent(payload, name)
        }
    }

    companion object {
        /**
         * Evaluated once when the companion initialises. nextDouble lies in [0, 1), so roughly 1
         * load in 10,000 enables logging and every other load drops all events.
         */
        private val enabled = RandomBase.defaultRandom.javaRandom().nextDouble() <= 0.0001
    }
}
