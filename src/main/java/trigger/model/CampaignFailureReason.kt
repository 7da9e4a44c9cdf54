package trigger.model

/** Why a triggered campaign's path was given up. */
enum class CampaignFailureReason {
    CAMPAIGN_EXPIRED,
    SECONDARY_PATH_TIME_EXPIRED
}
