package zn

import org.json.JSONObject

/** A stored batch of in-app delivery stats: its row id (-1 before it is stored), time (ms), request id and the stats. */
class EventPayload(val id: Long, val timestamp: Long, val requestId: String, val payload: JSONObject) {
    override fun toString(): String = "EventPayload(id=$id, timestamp=$timestamp, requestId=$requestId, payload=$payload)"
}
