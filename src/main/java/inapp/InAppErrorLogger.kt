package inapp

import core.model.SdkInstance
import zn.CampaignMeta

/** Logs why a campaign's view could not be made. */
object InAppErrorLogger {
    @JvmStatic
    fun logViewCreationError(error: Throwable, meta: CampaignMeta, sdkInstance: SdkInstance) {
        sdkInstance.logger.log(1, error) {
            "InApp_8.6.0_ViewHandler logViewCreationFailure() : campaign: ${meta.campaignId}, error: $error"
        }
    }
}
