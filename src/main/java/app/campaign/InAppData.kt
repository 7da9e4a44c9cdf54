package app.campaign

import widget.CampaignData

/** A self-handled campaign handed to the app: the campaign it shows. */
class InAppData(val campaignData: CampaignData)
