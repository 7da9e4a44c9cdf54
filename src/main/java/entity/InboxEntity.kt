package entity

/** An inbox message as stored. */
class InboxEntity(
    val payload: String,
    val receivedTime: Long,
    val expiry: Long,
    val tag: String,
    val campaignId: String
)
