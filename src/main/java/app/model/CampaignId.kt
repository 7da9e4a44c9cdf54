package app.model

/** The account a self-handled in-app belongs to: its app id, and a kind number. */
class CampaignId(val appId: String, val kind: Int)
