package zn

import app.campaign.CampaignContext
import enums.InAppType
import eo.Orientation

/** A campaign's content as fetched to show it: its identity, template, how long it stays, its context, kind and orientations. */
abstract class CampaignMeta(
    val campaignId: String,
    val campaignName: String,
    val templateType: String,
    val dismissInterval: Long,
    val campaignContext: CampaignContext,
    val inAppType: InAppType,
    val supportedOrientations: Set<Orientation>
) : CampaignPayload(campaignId, templateType, dismissInterval, inAppType, supportedOrientations.mapTo(LinkedHashSet()) { it.ordinal }) {
    override fun toString(): String = "CampaignMeta(campaignId=$campaignId, campaignName=$campaignName, templateType=$templateType, inAppType=$inAppType)"
}
