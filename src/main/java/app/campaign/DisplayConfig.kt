package app.campaign

import app.model.CampaignId
import app.ui.MultiPurposeHolder

/** A self-handled in-app as the web layer reports it: the campaign, its account and its payload. */
class DisplayConfig(val campaignData: MultiPurposeHolder, val accountMeta: CampaignId, val campaign: SelfHandledPayload)
