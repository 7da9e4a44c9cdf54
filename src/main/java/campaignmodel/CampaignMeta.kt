/*
 * Holds a stored in-app campaign's identity, timing, display and delivery rules, optional trigger
 * and context, type and placement as read-only values.
 */
package campaignmodel

import app.campaign.CampaignContext
import enums.InAppSubType
import enums.InAppType
import inapp.InAppPosition

/** What a stored in-app campaign says of itself: its identity, validity, rules and kind. */
class CampaignMeta(
    val campaignId: String,
    val campaignName: String,
    val expiryTime: Long,
    val lastUpdatedTime: Long,
    val displayControl: DisplayControl,
    val templateType: String,
    val deliveryControl: DeliveryControl,
    val trigger: Trigger?,
    val campaignContext: CampaignContext?,
    val inAppType: InAppType?,
    val supportedOrientations: Set<*>,
    val campaignSubType: InAppSubType,
    val position: InAppPosition?,
    val isTestCampaign: Boolean
) {
    /**
     * Lists only the id, name, expiry, template, type, subtype, position and test flag, so the
     * rules, trigger, context, orientations and last update stay out of log output.
     */
    override fun toString(): String =
        "CampaignMeta(campaignId=$campaignId, campaignName=$campaignName, expiryTime=$expiryTime, templateType=$templateType, " +
            "inAppType=$inAppType, campaignSubType=$campaignSubType, position=$position, isTestCampaign=$isTestCampaign)"
}
