package storage.entity

/** A received push campaign as stored: when it came, when it expires, its id, type and payload. */
class PayloadEntity(
    val receivedTime: Long,
    val expiryTime: Long,
    val campaignId: String,
    val campaignType: String,
    val payload: String
)
