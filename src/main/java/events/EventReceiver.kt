package events

import android.os.Bundle

/** Takes an analytics event's parameters. */
interface EventReceiver {
    fun onEvent(bundle: Bundle?)
}
