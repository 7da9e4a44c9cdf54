package entity

import campaignmodel.CampaignState

/** An in-app campaign's database row; [payload] is the campaign's JSON as the server sent it. */
class CampaignEntity(
    val id: Long,
    val campaignId: String,
    val type: String,
    val status: String,
    val templateType: String,
    val state: CampaignState,
    val priority: Long,
    val lastUpdatedTime: Long,
    val deletionTime: Long,
    val lastReceivedTime: Long,
    val payload: String
)
