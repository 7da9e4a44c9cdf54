package app.inbox

import app.logging.InstanceLogger

object InboxHandlerLoader {
    @JvmField
    val handlerState = 0

    /**
     * Any failure, including the thrown ClassCastException, only logs the message, and
     * handlerState stays 0.
     */
    init {
        try {
            Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl").newInstance()
            // The handler type is not available in this build, so the created instance can never be used.
            throw ClassCastException()
        } catch (ignore: Throwable) {
            InstanceLogger.print(message = InboxModuleMissingMessage)
        }
    }
}
