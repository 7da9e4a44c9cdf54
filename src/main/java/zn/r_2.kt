package zn

/**
 * The payload of a self-handled campaign, which the app shows itself; b is its content.
 */
class r_2(campaignId: String, dismissInterval: Long, kind: Enum<*>, supportedOrientations: Set<Int>, @JvmField val b: String) :
    CampaignPayload(campaignId, "SELF_HANDLED", dismissInterval, kind, supportedOrientations)
