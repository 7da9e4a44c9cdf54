package bo

import inapp.InAppPosition

/** What a shown nudge left on an activity: its campaign and the position it takes. */
class CampaignEventRecord(campaignId: String, val position: InAppPosition) : AdEventRecord(campaignId) {
    override fun toString(): String = "CampaignEventRecord(campaignId=$campaignId, position=$position)"
}
