package campaignmodel

/** A stored in-app campaign: its type (general or smart), status, deletion time, meta and state. */
class InAppCampaign(
    val campaignType: String,
    val status: String,
    val deletionTime: Long,
    val campaignMeta: CampaignMeta,
    val campaignState: CampaignState
) {
    override fun toString(): String =
        "InAppCampaign(campaignType=$campaignType, status=$status, deletionTime=$deletionTime, campaignMeta=$campaignMeta, campaignState=$campaignState)"
}
