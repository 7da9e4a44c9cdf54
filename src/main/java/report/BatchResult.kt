package report

import org.json.JSONObject

/**
 * A built report batch: its payload (null when no data point is left), the data points too large
 * to send and the data points the payload holds.
 */
class BatchResult(val payload: JSONObject?, val oversized: List<Any?>, val remaining: List<*>)
