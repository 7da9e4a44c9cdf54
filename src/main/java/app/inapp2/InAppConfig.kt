package app.inapp2

import eo.FailureReason

/**
 * The reasons the in-app delivery stats record for a failed evaluation, by the stage it failed
 * at: a batch of triggered campaigns, a campaign's fetched payload, or a campaign itself. A status
 * with no reason in a stage's map is not recorded.
 */
internal object InAppConfig {
    private fun reasons(stage: String): Map<FailureReason, String> =
        FailureReason.values().filter { it != FailureReason.SUCCESS }.associateWith { "${stage}_${it.name}" }

    val batchFailureReasons: Map<FailureReason, String> = reasons("BATCH")

    val payloadFailureReasons: Map<FailureReason, String> = reasons("PAYLOAD")

    val campaignFailureReasons: Map<FailureReason, String> = reasons("CAMPAIGN")
}
