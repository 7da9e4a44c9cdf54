package campaign.trigger.evaluation

import kotlin.jvm.internal.Lambda
import trigger.model.CampaignModule


/**
 * Builds a ModuleCacheManager log line from module and identifier only when invoke runs: index 0
 * labels a primary-event lookup, 1 a secondary-event lookup, and any other value a campaign
 * removal.
 */
class ModuleCacheLogMessage(
    val cacheManager: ModuleCacheManager,
    val module: CampaignModule,
    val identifier: String,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // identifier is an event name for indexes 0 and 1 and a campaign id otherwise;
        // removeCampaign passes 2.
        return when (index) {
            0 -> {
                "AlteDor_1.3.0_ModuleCacheManager getCampaignsForPrimaryEvent() : module = " + module + ", event = " + identifier
            }
            1 -> {
                "AlteDor_1.3.0_ModuleCacheManager getCampaignsForSecondaryEvent() : module = " + module + ", event = " + identifier
            }
            else -> {
                "AlteDor_1.3.0_ModuleCacheManager removeCampaignFromCache() : module = " + module + ", campaignId = " + identifier
            }
        }
    }
}
