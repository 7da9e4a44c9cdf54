package app.inapp2

/** The log line of a nudge's state being cleared. */
internal class PositionLogLambda(private val record: Any?) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_Utils clearCampaignState() : $record"
}
