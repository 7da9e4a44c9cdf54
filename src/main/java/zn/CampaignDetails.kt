package zn

import app.campaign.CampaignContext

/** A self-handled campaign handed to the app: its identity, context and the payload the app draws itself. */
class CampaignDetails(
    val campaignId: String,
    val campaignName: String,
    val campaignContext: CampaignContext,
    val customPayload: String?,
    val payloadType: String
) {
    override fun toString(): String = "CampaignDetails(campaignId=$campaignId, campaignName=$campaignName, payloadType=$payloadType)"
}
