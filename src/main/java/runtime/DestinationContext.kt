package runtime

import datatransport.Priority

/** Where events are sent, and at which priority. */
data class DestinationContext(val backendName: String, val priority: Priority = Priority.DEFAULT) {
    fun withPriority(priority: Priority): DestinationContext = copy(priority = priority)
}
