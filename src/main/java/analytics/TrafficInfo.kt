package analytics

/** The traffic source an opened screen was reached from, as the session handler processes it. */
class TrafficInfo(val source: Any?)
