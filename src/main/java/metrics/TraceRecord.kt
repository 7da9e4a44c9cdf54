/*
 * A trace record built through a fluent Builder, where each setter returns the builder for
 * chaining. build copies the builder's collections into the record, and subtraces nest further
 * records.
 */
package metrics

/** A finished trace as recorded: name, start, duration, counters, subtraces, attributes and sessions. */
class TraceRecord private constructor(builder: Builder) {
    val name = builder.name
    val clientStartTimeUs = builder.clientStartTimeUs
    val durationUs = builder.durationUs
    /**
     * These are copies, so changing or reusing a builder after build leaves records already built
     * as they were.
     */
    val counters: Map<String, Long> = LinkedHashMap(builder.counters)
    val subtraces: List<TraceRecord> = ArrayList(builder.subtraces)
    val attributes: Map<String, String> = LinkedHashMap(builder.attributes)
    val sessions: List<SessionRecord> = ArrayList(builder.sessions)

    class Builder {
        internal var name = ""
        // An empty name and zero times hold when their setters are never called.
        internal var clientStartTimeUs = 0L
        internal var durationUs = 0L
        internal val counters = LinkedHashMap<String, Long>()
        internal val subtraces = ArrayList<TraceRecord>()
        internal val attributes = LinkedHashMap<String, String>()
        internal val sessions = ArrayList<SessionRecord>()

        fun setName(value: String) = apply { name = value }

        fun setClientStartTimeUs(value: Long) = apply { clientStartTimeUs = value }

        fun setDurationUs(value: Long) = apply { durationUs = value }

        // The count comes first and the name second; a repeated name replaces the earlier count
        // but keeps its first insertion position.
        fun putCounter(count: Long, name: String) = apply { counters[name] = count }

        fun addSubtrace(value: TraceRecord) = apply { subtraces.add(value) }

        // Later attributes overwrite equal keys, and the order of first insertion is kept.
        fun putAllAttributes(values: Map<String, String>) = apply { attributes.putAll(values) }

        fun addAllSessions(values: List<SessionRecord>) = apply { sessions.addAll(values) }

        fun build(): Any = TraceRecord(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
