/*
 * Builds log lines for several features from one number and one untyped data value. caseNumber
 * picks both the text and the type that data is cast to: a String of reasons for 0, a Ref holding
 * a UserAttribute for 1, a v_2 for 2, a CampaignInfo for 3, a KeyEvent for 4 and a
 * DebuggerViewModel otherwise. A mismatched type throws ClassCastException only when the logger
 * calls invoke. retryCount is simply the number printed, for example the response code in case 0.
 */
package core.sync

import android.view.KeyEvent
import androidx.work.v_2
import campaignmodel.CampaignMeta as CampaignInfo
import app.debugger.DebuggerViewModel
import core.model.UserAttribute
import kotlin.jvm.internal.Ref

internal class RetryLogFunction(reportsSyncHandler: Any? ,  val retryCount: Int,
    val caseNumber: Int, val data: Any?) : Function0<Any?> {

  /**
   * Lets callers leave out the handler; since it is never stored, both constructors build the same
   * object.
   */
  constructor(retryCount: Int, caseNumber: Int, data: Any?) : this(null, retryCount, caseNumber, data)

  override fun invoke(): Any {
    return when (caseNumber) {
      0 -> "Core_ReportsHandler addRetryReason() : existing retryReasons: ${data as String}, responseCode: $retryCount".toString()
      1 -> "Core_UserAttributeHandler trackUserAttributeIfRequired() : Can't track attribute ${((data as Ref.ObjectRef<*>).element as UserAttribute).name} size of $retryCount".toString()
      2 -> "InApp_8.6.0_UpdateCampaignState update() : State Updates: ${(data as v_2).d as String}, Count: ${retryCount}".toString()
      3 -> "InApp_8.6.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${(data as CampaignInfo).campaignName} current screen orientation: $retryCount supported orientations : ${(data as CampaignInfo).supportedOrientations} reason: in-app is not supported on current orientation.".toString()
      4 -> "InApp_8.6.0_ViewEngineUtils setOnKeyListener() : action: ${(data as KeyEvent).action} keyCode: $retryCount".toString()
      else -> "${(data as DebuggerViewModel).tag} enableDebuggerLogs(): logLevel = $retryCount".toString()
    }
  }
}
