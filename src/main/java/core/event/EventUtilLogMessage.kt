/*
 * Produces one of two fixed log strings, picked only by which constructor was used: an Int
 * argument gives the attribute-transform prefix, and a TaskScheduler gives the opt-out message.
 */
package core.event


class EventUtilLogMessage : Function0<String> {
    companion object {
        /**
         * Shared instance of the first message.
         */
        val UTIL_MESSAGE = EventUtilLogMessage(0)
    }

    val messageType: Int

    // the argument is the lambda arity and does not select the message
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int) {
        messageType = 0
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(handler: TaskScheduler) {
        messageType = 1
    }

    override fun invoke(): String {
        return when (messageType) {
            0 -> "Core_EventUtil transformEventAttributesForEvaluationPackage() : "
            else -> "Core_EventHandler shouldTrackEvent(): data tracking opted-out"
        }
    }
}
