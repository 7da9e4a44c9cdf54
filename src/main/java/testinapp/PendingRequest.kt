package testinapp

import org.json.JSONObject

/** A batch of test in-app events waiting to be sent: its batch (request) id, the batch's JSON and its row id (-1 before it is stored). */
class PendingRequest(val batchId: String, val batchData: JSONObject, val id: Long) {
    override fun toString(): String = "PendingRequest(batchId=$batchId, batchData=$batchData, id=$id)"
}
