package trigger.model

/** The module whose campaigns the trigger evaluator follows. */
enum class CampaignModule {
    IN_APP
}
