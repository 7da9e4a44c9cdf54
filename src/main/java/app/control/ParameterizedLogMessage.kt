/*
 * Builds log text from an id, a boolean and a payload whose type depends on the id. The payload is
 * cast only inside invoke, so a wrong type or a null payload fails when the message is rendered,
 * not when it is created. The caller must pair each id with the payload type its branch casts to.
 */
package app.control

import android.app.Activity
import android.os.Bundle
import core.model.DeviceAttribute
import core.model.FeatureStatus
import core.sync.SyncTriggerPoint
import inapp.InAppPosition
import taskqueue.Job

internal class ParameterizedLogMessage(private val messageId: Int,
                                       private val flag: Boolean,
                                       private val payload: Any?) : () -> String {

    /**
     * Ids 0 to 7 each cast to their own type, and every other id treats the payload as an
     * Activity.
     */
    override fun invoke(): String = when (messageId) {
        // The payload must be a non-null FeatureStatus for this id; any other value makes the cast
        // throw.
        0 -> "Core_ComplianceHelper updateFeatureStatus(): ${payload as FeatureStatus}, $flag"
        1 -> "PushBase_8.3.0_ConditionValidator shouldDismissPreviousCampaign() : should previous campaign be dismissed? $flag"
        2 -> "PushBase_8.3.0_Utils deleteCachedImages(): Will try to delete cached images for the campaign. isNotificationClicked=$flag payload=${payload as Bundle}"
        3 -> "PushBase_8.3.0_PermissionHandler updatePermissionStateIfRequired():shouldTriggerSync: $flag, source: ${payload as String}"
        4 -> "PushBase_8.3.0_PermissionHandler updatePermissionStateIfRequired(): currentState: $flag, deviceAttribute: ${payload as DeviceAttribute}"
        5 -> "Core_ReportsHandler syncData() : triggerPoint: ${payload as SyncTriggerPoint}, shouldAuthenticateRequest: $flag"
        // Only the job's tag appears in the text, not the whole Job.
        6 -> "Core_TaskHandlerImpl canAddJobToQueue() : Job with tag ${(payload as Job).tag} can be added to queue? $flag"
        7 -> "InApp_8.6.0_InAppModuleManager isNudgePositionProcessing(): position: ${payload as InAppPosition}: isNudgeProcessing: $flag"
        else -> "InApp_8.6.0_InAppModuleManager registerActivity() : ${(payload as Activity).javaClass.name}, fromOnResume: $flag"
    }
}
