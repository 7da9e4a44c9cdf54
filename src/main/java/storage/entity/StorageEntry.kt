package storage.entity

/** A push template campaign as stored; id is -1 until it is stored. */
class StorageEntry(val id: Long, val campaignId: String, val expiryTime: Long, val campaignPayload: String)
