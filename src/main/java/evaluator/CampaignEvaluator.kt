package evaluator

import app.inapp2.InAppUtils
import campaignmodel.InAppCampaign
import core.model.SdkInstance
import enums.InAppSubType
import eo.FailureReason
import model.GlobalState

/**
 * Decides whether a stored campaign may show now. The checks run in a fixed order and the first
 * that fails gives the answer: a campaign asking for the notification permission when it is
 * already given has served its purpose; then the global delay (unless the campaign ignores it),
 * the expiry, the screen, the contexts, the orientation, the show count and the campaign's own
 * delay. Times are in seconds.
 */
class CampaignEvaluator(val sdkInstance: SdkInstance, @Suppress("UNUSED_PARAMETER") kind: Int) {

    fun evaluate(
        campaign: InAppCampaign,
        contexts: Set<String>,
        screenName: String,
        globalState: GlobalState,
        orientation: Int,
        hasPushPermission: Boolean
    ): FailureReason {
        val meta = campaign.campaignMeta
        val state = campaign.campaignState
        val capping = meta.deliveryControl.frequencyCapping
        val rules = meta.displayControl.rules
        val now = globalState.currentDeviceTime / 1000
        sdkInstance.logger.log { "InApp_8.6.0_Evaluator isCampaignEligibleForDisplay() : Evaluating: ${meta.campaignId}" }
        if (meta.campaignSubType == InAppSubType.PUSH_OPT_IN && hasPushPermission) {
            return FailureReason.CAMPAIGN_PURPOSE_SERVED
        }
        if (!capping.ignoreGlobalDelay && globalState.lastShowTime + globalState.globalDelay > now) {
            return FailureReason.GLOBAL_DELAY
        }
        if (meta.expiryTime < now) {
            return FailureReason.EXPIRY
        }
        val screen = rules.screenName
        if (screen != null && screen != screenName) {
            return FailureReason.INVALID_SCREEN
        }
        if (!InAppUtils.isCurrentContextValid(sdkInstance, contexts, rules.contexts)) {
            return FailureReason.INVALID_CONTEXT
        }
        if (meta.supportedOrientations.isNotEmpty() && !meta.supportedOrientations.contains(InAppUtils.orientationMap[orientation])) {
            return FailureReason.ORIENTATION_NOT_SUPPORTED
        }
        if (capping.count > 0 && state.showCount >= capping.count) {
            return FailureReason.MAX_COUNT
        }
        if (state.lastShowTime + capping.minimumDelay > now) {
            return FailureReason.CAMPAIGN_DELAY
        }
        return FailureReason.SUCCESS
    }
}
