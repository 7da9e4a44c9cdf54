package app.ui

/** The in-app module's log lines of a campaign payload; 17: its container could not be read. */
class CampaignLogMessage(private val payload: Any?, private val type: Int) : () -> String {
    override fun invoke(): String = when (type) {
        17 -> "InApp_8.6.0_Utils getContainerIdFromCampaignPayload() : $payload"
        else -> "InApp_8.6.0_Utils : $payload"
    }
}
