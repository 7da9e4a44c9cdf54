package app.webview

import android.os.Bundle

/** Logs an analytics event by name with its parameters. */
interface EventLogger {
    fun logEvent(name: String?, params: Bundle?)
}
