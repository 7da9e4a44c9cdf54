package bo

/** What a shown campaign left on an activity, so it can be cleared there: its id and its view's id. */
open class AdEventRecord(val campaignId: String, val containerId: Int = -1) {
    override fun toString(): String = "AdEventRecord(campaignId=$campaignId)"
}
