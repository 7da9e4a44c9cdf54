package zn

import app.campaign.CampaignContext
import enums.InAppType
import eo.Orientation

/** A native campaign's content: drawn from its primary container. */
class PayloadData(
    campaignId: String,
    campaignName: String,
    templateType: String,
    dismissInterval: Long,
    campaignContext: CampaignContext,
    supportedOrientations: Set<Orientation>,
    val container: PayloadMeta?
) : CampaignMeta(campaignId, campaignName, templateType, dismissInterval, campaignContext, InAppType.NATIVE, supportedOrientations)
