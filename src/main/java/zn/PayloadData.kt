package zn

import app.campaign.CampaignContext
import enums.InAppType
import eo.Orientation
import inapp.InAppPosition

/** A native campaign's content: drawn from its primary container; a nudge shows at its position. */
class PayloadData(
    campaignId: String,
    campaignName: String,
    templateType: String,
    dismissInterval: Long,
    campaignContext: CampaignContext,
    supportedOrientations: Set<Orientation>,
    val container: PayloadMeta?,
    val position: InAppPosition = InAppPosition.ANY
) : CampaignMeta(campaignId, campaignName, templateType, dismissInterval, campaignContext, InAppType.NATIVE, supportedOrientations)
