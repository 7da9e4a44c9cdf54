package entity

import org.json.JSONObject

/** A stored batch of in-app delivery stats: its row id (-1 before it is stored), time, request id and the stats' JSON. */
class Stat(val id: Long, val timestamp: Long, val requestId: String, val payload: JSONObject) {
    override fun toString(): String = "Stat(id=$id, timestamp=$timestamp, requestId=$requestId, payload=$payload)"
}
