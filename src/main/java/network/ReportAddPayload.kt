package network

import org.json.JSONObject

/** A report's batch of data points and the device's query parameters. */
class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject)
