package inappinternal

/** The log line of a self-handled campaign marked shown. */
class CampaignShownLogMessage(owner: Any?, private val campaign: Any?) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_InAppController selfHandledShown() : Campaign: $campaign"
}
