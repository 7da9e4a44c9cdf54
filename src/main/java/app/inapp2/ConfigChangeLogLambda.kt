/*
 * Builds, when invoked, a log message about a campaign chosen by kind: 0 to 5 select fixed texts
 * and any other value the auto-dismiss text; kinds 0, 4 and 5 print the whole campaign, the rest
 * only its id.
 */
package app.inapp2

import app.common2.SdkUtils
import bo.AdEventRecord

internal class ConfigChangeLogLambda(unused: Any?, val campaign: AdEventRecord, val kind: Int) : Function0<String> {

    /**
     * The one-argument form fixes kind 4, the removeProcessingAndVisibleNudgeFromCache message.
     */
    constructor(campaign: AdEventRecord) : this(null, campaign, 4)

    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_8.6.0_ConfigurationChangeHandler dismissNudgeCampaigns() : $campaign"
            1 -> "InApp_8.6.0_ConfigurationChangeHandler clearNudgeInAppConfigCache(): Removing InApp, ${campaign.campaignId}"
            2 -> SdkUtils.appendTwoStrings(StringBuilder("InApp_8.6.0_ConfigurationChangeHandler showInAppOnConfigurationChange() : "), campaign.campaignId, " is not supported in current orientation.")
            3 -> "InApp_8.6.0_InAppController removeContextBasedInAppsIfRequired() : removing ${campaign.campaignId}"
            4 -> "InApp_8.6.0_Utils removeProcessingAndVisibleNudgeFromCache() : $campaign"
            5 -> "InApp_8.6.0_ViewHandler dismissOnConfigurationChange() : $campaign"
            else -> "InApp_8.6.0_ViewHandler onAutoDismiss() : campaignId: ${campaign.campaignId}"
        }
    }
}
