package perf

/** Builds a [TraceMetric]. */
class TraceMetricBuilder(var name: String = "", var durationUs: Long = 0L) {
    /**
     * Returns Any, so callers cast; left unset, name is empty and duration zero.
     */
    fun build(): Any = TraceMetric(name, durationUs)
}
