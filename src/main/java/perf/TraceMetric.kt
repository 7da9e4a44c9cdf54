package perf

/** A trace as sent: its name and duration. */
class TraceMetric(val name: String, val durationUs: Long)
