package entity

import org.json.JSONObject

/**
 * A stored batch of data points waiting to be reported; id is -1 until it is stored. A failed send
 * raises the retry count and adds its code to the retry reasons (a JSON array).
 */
class BatchEntity(val id: Long, val data: JSONObject, var retryCount: Int, var retryReasons: String)
