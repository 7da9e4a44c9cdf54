package notification.payload

import android.os.Bundle

/**
 * A push campaign as received: its id, kind, notification tag and expiry, and the whole payload
 * ([bundle]) as the push service handed it.
 */
class CampaignPayload(
    val campaignId: String,
    val campaignBase: CampaignBase,
    val pushData: PushData,
    val expiryTime: Long,
    val bundle: Bundle
) {
    /** The campaign's kind (its notification type). */
    class CampaignBase(val campaignType: String)

    /** How the notification is posted: the tag it is posted under. */
    class PushData(val tag: String)

    override fun toString(): String = "CampaignPayload(campaignId=$campaignId, campaignType=${campaignBase.campaignType}, tag=${pushData.tag}, expiryTime=$expiryTime)"
}
