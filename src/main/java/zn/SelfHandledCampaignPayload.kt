package zn

/**
 * The payload of a self-handled campaign, which the app shows itself, with its content.
 */
class SelfHandledCampaignPayload(campaignId: String, dismissInterval: Long, kind: Enum<*>, supportedOrientations: Set<Int>, @JvmField val content: String) :
    CampaignPayload(campaignId, "SELF_HANDLED", dismissInterval, kind, supportedOrientations)
