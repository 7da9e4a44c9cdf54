package reportmodel

/** The data points of one report batch with its meta and the user's identifiers. */
class ReportBatch(val dataPoints: List<*>, val meta: Any, val identifiers: Any)
