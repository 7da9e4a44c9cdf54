package payload

import widget.CampaignData

/** A native in-app campaign: drawn by the app from its primary container. */
class NativeCampaignPayload(campaignId: String, orientations: Set<Int>, val primaryContainer: Any?) :
    CampaignData(campaignId, orientations)
