package entity

import org.json.JSONObject

/** A stored batch of data points waiting to be reported; id is -1 until it is stored. */
class BatchEntity(val id: Long, val data: JSONObject, val retryCount: Int, val retryReason: String)
