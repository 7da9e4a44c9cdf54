package analytics

import android.os.Bundle

/** Hands events to the analytics service: origin, event name and parameters. */
interface DefaultEventConnector {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
