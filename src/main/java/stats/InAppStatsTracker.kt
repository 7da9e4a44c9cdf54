package stats

import core.model.SdkInstance
import inapp.InAppInstanceProvider
import io.TestInAppEventTrackingData

/** Tells the test in-app session that a campaign was shown, when it is the session's campaign. */
object InAppStatsTracker {
    @JvmStatic
    fun onCampaignShown(sdkInstance: SdkInstance, campaignId: String) {
        val testCampaign = InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta ?: return
        if (testCampaign.campaignId != campaignId) return
        InAppInstanceProvider.getTestInAppHandler(sdkInstance).processTestInAppEvent(TestInAppEventTrackingData("TEST_INAPP_SHOWN", testCampaign))
    }
}
