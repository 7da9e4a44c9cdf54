package bo

/** What a shown campaign left on an activity, so it can be cleared there. */
open class AdEventRecord(val campaignId: String) {
    override fun toString(): String = "AdEventRecord(campaignId=$campaignId)"
}
