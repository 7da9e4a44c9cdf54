package testinapp

/** A stored test in-app event: its row id (-1 before it is stored), campaign, time (ms) and the event's JSON. */
class DataPoint(val id: Long, val campaignId: String, val time: Long, val details: String) {
    override fun toString(): String = "DataPoint(id=$id, campaignId=$campaignId, time=$time, details=$details)"
}
