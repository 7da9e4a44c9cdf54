package metrics

/** A performance session, as recorded with a trace. */
data class SessionRecord(val sessionId: String)
