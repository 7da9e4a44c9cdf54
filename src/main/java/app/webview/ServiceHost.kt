package app.webview

import android.util.Log

/** The host of the analytics service, with its log. */
class ServiceHost(@JvmField val log: HostLog) {

    /** The host's log; its error channel writes errors with a tag. */
    class HostLog {
        @JvmField
        val errorChannel = LogChannel(Log.ERROR)
    }

    class LogChannel(private val priority: Int) {
        fun log(message: String, tag: String) {
            Log.println(priority, "EventService", "$message ($tag)")
        }
    }

    companion object {
        /** A component the host has not created yet can't be used. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
