package reports

import runtime.DestinationContext

/** Crash reports waiting to be sent through [transport]. */
class ReportQueue(val transport: Transport) {
    class Transport(val transportContext: Any)

    companion object {
        fun forDestination(name: String) = ReportQueue(Transport(DestinationContext(name)))
    }
}
