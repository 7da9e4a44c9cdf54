package inappinternal

import android.content.Context
import core.model.SdkInstance
import inapp.InAppInstanceProvider

/** Updates a campaign's state in the instance's in-app cache; kind 2: the campaign was shown. */
class CampaignStateUpdateTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val campaignId: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> InAppInstanceProvider.getCacheForInstance(sdkInstance).shownCampaignIds.add(campaignId)
        }
    }
}
