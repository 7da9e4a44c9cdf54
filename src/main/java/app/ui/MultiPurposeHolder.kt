package app.ui

import app.campaign.CampaignContext

/** A campaign as the app hears of it: its id, name and context. */
class MultiPurposeHolder(val campaignId: String, val campaignName: String, val campaignContext: CampaignContext) {
    override fun toString(): String = "CampaignData(campaignId=$campaignId, campaignName=$campaignName, campaignContext=$campaignContext)"
}
