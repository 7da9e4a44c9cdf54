package campaign.trigger.evaluation

import kotlin.jvm.internal.Lambda
import trigger.model.CampaignModule


/**
 * Supplies fixed log texts by index for several callers: CampaignPathManager, Evaluator,
 * ModuleCacheManager and HtmlJavaScriptInterface. The evaluator argument only feeds the primary
 * constructor and is not kept, and invoke maps the stored index to its text.
 */
class EvaluatorLogMessage(
    evaluator: Any,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
  /**
   * Used by addModuleForCampaignEvaluation. It always selects index 12, whose text names IN_APP
   * whatever module the caller was handling.
   */
  constructor(manager: ModuleCacheManager) : this(manager, 12) {
    val module = CampaignModule.IN_APP
  }

  override fun invoke(): Any {
    // Indexes 0 to 28 each have their own case, and any other value falls to the setFirstName
    // text; for example, ModuleCacheManager.getPendingEvents passes 13.
    return when (index) {
      0 -> "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : primary node not marked, checking for other primary node if any"
      1 -> "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
      2 -> "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : nodes matched"
      3 -> "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
      4 -> "AlteDor_1.3.0_CampaignPathManager resetCampaignNodes() : "
      5 -> "AlteDor_1.3.0_CampaignPathManager resetNonMatchingPrimaryEvent() : node matched"
      // Indexes 6 to 9 report how evaluateCampaign ended: expired campaign, expired secondary
      // path, success, or incomplete path.
      6 -> "AlteDor_1.3.0_Evaluator evaluateCampaign(): campaign expired"
      7 -> "AlteDor_1.3.0_Evaluator evaluateCampaign(): secondary path expired"
      8 -> "AlteDor_1.3.0_Evaluator evaluateCampaign(): campaign evaluated with success"
      9 -> "AlteDor_1.3.0_Evaluator evaluateCampaign(): campaign path not completed"
      10 -> "AlteDor_1.3.0_Evaluator evaluateEnrichedEvent() : "
      11 -> "AlteDor_1.3.0_Evaluator hasCampaignSecondaryPathExpired() :"
      12 -> "AlteDor_1.3.0_ModuleCacheManager addModuleForCampaignEvaluation() : module = " + CampaignModule.IN_APP
      13 -> "AlteDor_1.3.0_ModuleCacheManager getPendingEvents() :"
      14 -> "InApp_8.6.0_HtmlJavaScriptInterface call() : "
      15 -> "InApp_8.6.0_HtmlJavaScriptInterface copyText() : "
      16 -> "InApp_8.6.0_HtmlJavaScriptInterface customAction() : "
      17 -> "InApp_8.6.0_HtmlJavaScriptInterface dismissMessage() : "
      18 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToNotificationSettings() : "
      // Indexes 18 and 19 share text, as do 24 and 25, so these log lines cannot be told apart by
      // their content.
      19 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToNotificationSettings() : "
      20 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToScreen() : "
      21 -> "InApp_8.6.0_HtmlJavaScriptInterface openDeepLink() : "
      22 -> "InApp_8.6.0_HtmlJavaScriptInterface openRichLanding() : "
      23 -> "InApp_8.6.0_HtmlJavaScriptInterface openWebURL() : "
      24 -> "InApp_8.6.0_HtmlJavaScriptInterface requestNotificationPermission() : "
      25 -> "InApp_8.6.0_HtmlJavaScriptInterface requestNotificationPermission() : "
      26 -> "InApp_8.6.0_HtmlJavaScriptInterface setAlias() : "
      27 -> "InApp_8.6.0_HtmlJavaScriptInterface setBirthDate() : "
      28 -> "InApp_8.6.0_HtmlJavaScriptInterface setEmailId() : "
      else -> "InApp_8.6.0_HtmlJavaScriptInterface setFirstName() : "
    }
  }
}
