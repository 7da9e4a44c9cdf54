/*
 * Maps an integer code to a fixed log line that contains no inserted values, so the text depends
 * on messageType alone. Codes 0 to 10 cover authority and environment handling, and codes 11
 * onward cover campaign handling.
 */
package authority

/**
 * Codes 0 to 28 are matched explicitly; any other value, whether negative or above 28, gives the
 * onPrimaryNodeMatched() line from the else branch.
 */
internal class PlainLogMessage(owner: Any?, val messageType: Int) : () -> String {
    override fun invoke(): String {
        return when (messageType) {
            // Codes 0 to 2 label steps of markAuthorityBlocked().
            0 -> "Core_AuthorityHandler markAuthorityBlocked(): changing authority state"
            1 -> "Core_AuthorityHandler markAuthorityBlocked(): adding authority in blacklisted authorities"
            // Several codes, such as 2, 5 and 10, end in a bare colon with no detail, so only the
            // class and method name reach the log.
            2 -> "Core_AuthorityHandler markAuthorityBlocked(): "
            // AuthorityHandler.updateAuthorityFromServer logs code 3 on entry, before it takes the
            // lock and checks the hourly interval. It logs code 4 only when the sync added an
            // authority id not already present, just before saving the list.
            3 -> "Core_AuthorityHandler updateAuthorityFromServer(): "
            4 -> "Core_AuthorityHandler updateAuthorityFromServer(): updating authorities in local db"
            5 -> "Core_EnvironmentHandler clearCachedData() : "
            6 -> "Core_EnvironmentHandler setupEnvironment() : No environment saved, will not switch"
            7 -> "Core_EnvironmentHandler setupEnvironment() : environment has not switched."
            8 -> "Core_EnvironmentHandler setupEnvironment() : Environment switched, clearing data."
            9 -> "Core_EnvironmentHandler setupEnvironment() : data cleared."
            10 -> "Core_EnvironmentHandler setupEnvironment() : "
            11 -> "AlteDor_1.3.0_CampaignHandler deleteAllCampaignPaths() : "
            12 -> "AlteDor_1.3.0_CampaignHandler deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job"
            13 -> "AlteDor_1.3.0_CampaignHandler deleteAllCampaignPaths() : campaigns deleted"
            14 -> "AlteDor_1.3.0_CampaignHandler deleteAllCampaignPaths() : "
            15 -> "AlteDor_1.3.0_CampaignHandler evaluateCampaignAndResetPathIfRequired() : success"
            16 -> "AlteDor_1.3.0_CampaignHandler evaluateCampaignAndResetPathIfRequired() : campaign expired"
            17 -> "AlteDor_1.3.0_CampaignHandler evaluateCampaignAndResetPathIfRequired() : path expired"
            18 -> "AlteDor_1.3.0_CampaignHandler evaluateCampaignAndResetPathIfRequired() : path not completed"
            19 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : processing campaign"
            20 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : evaluation success"
            21 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : evaluation completed"
            22 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list"
            23 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : "
            24 -> "AlteDor_1.3.0_CampaignHandler evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed"
            25 -> "AlteDor_1.3.0_CampaignHandler evaluatePendingEventsAndCampaigns() : "
            26 -> "AlteDor_1.3.0_CampaignHandler getAndUpdateNextHasNotJobId() : "
            27 -> "AlteDor_1.3.0_CampaignHandler onEventPerformed() : path not ready for evaluation, adding event to pending list"
            28 -> "AlteDor_1.3.0_CampaignHandler onEventPerformed() : "
            else -> "AlteDor_1.3.0_CampaignHandler onPrimaryNodeMatched() : "
        }
    }
}
