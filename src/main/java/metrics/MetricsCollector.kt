package metrics

/** The context object of the primary scanner holder; it carries nothing. */
class MetricsCollector
