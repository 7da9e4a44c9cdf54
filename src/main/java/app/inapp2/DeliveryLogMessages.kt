/*
 * Maps a numeric message type to one fixed delivery-stats or module-start log line, handed out as
 * a lambda.
 */
package app.inapp2

/** The log lines of the in-app delivery stats and of the module's start, chosen by [messageType]. */
internal class DeliveryLogMessages(private val instanceLogger: Any?, private val messageType: Int) : () -> String {
    /**
     * Any type not listed, such as 3, gets the module start's bare prefix; 0 and 6 likewise end at
     * the colon.
     */
    override fun invoke(): String = when (messageType) {
        0 -> "InApp_8.6.0_DeliveryLogger updateStatForCampaigns() : "
        1 -> "InApp_8.6.0_DeliveryLogger updateStatForCampaigns() : Campaign has no context, not recorded."
        2 -> "InApp_8.6.0_DeliveryLogger updateStatForCampaigns() : No reason for the status code, not recorded."
        4 -> "InApp_8.6.0_DeliveryLogger writeStatsToStorage() : Stats upload is disabled, will not store stats."
        5 -> "InApp_8.6.0_DeliveryLogger writeStatsToStorage() : Not stats to store"
        6 -> "InApp_8.6.0_DeliveryLogger writeStatsToStorage() : "
        20 -> "InApp_8.6.0_InAppHandler initialiseInApp() : Initialising the in-app module."
        else -> "InApp_8.6.0_InAppHandler initialiseInApp() : "
    }
}
