package network

import app.campaign.CampaignContext
import model.TriggerMeta
import request.BaseRequest

/** A request for a campaign's payload: the user, the campaign, where the user is and what triggered it. */
class CampaignRequest(
    val baseRequest: BaseRequest,
    val campaignId: String,
    val screenName: String,
    val appContext: Set<String>,
    val triggerMeta: TriggerMeta?,
    val campaignContext: CampaignContext?,
    val deviceType: String
)
