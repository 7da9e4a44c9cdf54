package notification

import parsing.ActionParser
import android.os.Bundle
import app.common.CanvasWrapper
import app.control.DeviceAttributeTracker
import app.engine.MultiTaskHolder
import app.holder.MediaHandler
import app.model.InstallStatus
import app.ui.node.NodeContainer
import app.ui.node.NodeSlot
import batch.EventRecord
import collection.ItemSet
import com.moengage.firebase.MoEFireBaseMessagingService
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.push.PushMessageListener
import core.model.DeviceAttribute
import core.sync.ReportsSyncHandler
import core.sync.SyncTriggerPoint
import campaignmodel.InAppCampaign as AdPlacement
import evaluation.EvaluationInput
import evaluation.EvaluationState
import inappactions.InAppAction
import bo.AdEventRecord
import eo.FailureReason
import inappmeta.Stats
import inappmodel.LifecycleEvent
import network.ReportAddResult
import trigger.model.CampaignFailureReason
import zn.CampaignMeta
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import logmessages.AtomicFlag
import notification.payload.CampaignPayload
import pushrepository.PushRepository
import runtime.ItemCollector
import sync.SyncType
import userattribute.UserAttributeData

/**
 * A zero-argument function object keyed by messageType. Most branches cast source and payload to
 * the types that branch expects and return a log string, while types 6 and 16 do work and return
 * Unit. The secondary constructors fix the type for particular callers: the tracker/payload/tag
 * one gives 3 and the AtomicFlag/SyncType one gives 14. Source and payload must match the casts of
 * the chosen branch, or invoke throws ClassCastException.
 */
class LogMessageSupplier(
    @JvmField val messageType: Int,
    @JvmField val source: Any?,
    @JvmField val payload: Any?
) : Lambda<Any>(0), Function0<Any> {

    /**
     * The tracker is dropped; the tag becomes source and the payload stays payload, which matches
     * the casts in branch 3.
     */
    constructor(
        tracker: DeviceAttributeTracker,
        campaignPayload: CampaignPayload,
        notificationTag: String
    ) : this(3, notificationTag, campaignPayload)

    /**
     * Selects type 14, keeping the flag as source for branch 14's cast and the sync type as
     * payload.
     */
    constructor(
        syncHandler: AtomicFlag,
        syncType: SyncType
    ) : this(14, syncHandler, syncType) {
        val triggerPoint = SyncTriggerPoint.APP_BACKGROUND
    }

    /**
     * Takes messageType last and ignores owner, only reordering its arguments into the primary
     * constructor.
     */
    constructor(
        owner: Any?,
        source: Any?,
        payload: Any?,
        messageType: Int
    ) : this(messageType, source, payload)

    override fun invoke(): Any {
        return when (messageType) {
            0 -> {
                // A bare cast like this only checks the source's type and discards the result, so
                // a wrong source throws even though the text never uses it.
                source as CampaignHelper
                "PushBase_8.3.0_ConditionValidator shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, campaign-id: ${(payload as CampaignPayload).campaignId}"
            }

            1 -> {
                source as ImageMemoryCache
                "PushBase_8.3.0_MemoryCache Saving image in Memory Cache - ${payload as String}"
            }

            2 -> {
                "${(source as MoEPushWorker).tag} onHandleIntent() : Action: ${payload as String}"
            }

            // Here source is the notification tag string, as placed by the three-argument
            // constructor.
            3 -> {
                "PushBase_8.3.0_ClickHandler dismissNotificationAfterClick() : dismiss notification: ${(payload as CampaignPayload).pushData.tag}, Notification Tag: ${source as String}"
            }

            4 -> {
                source as MultiTaskHolder
                "Core_DataTrackingHandler trackInstallOrUpdate() : Status: ${payload as InstallStatus}"
            }

            5 -> {
                source as MultiTaskHolder
                "Core_DataTrackingHandler trackWhitelistedEventIfRequired() : Cannot track event ${payload as String}, not whitelisted."
            }

            6 -> {
                val itemSet = source as ItemSet
                val collector = payload as ItemCollector

                // Copies the first size entries of itemSet.items into collector in order; for
                // example, size 2 with items [a, b, null] adds a then b, but a null inside that
                // range throws NullPointerException.
                var index = 0
                while (index < itemSet.size) {
                    val item = itemSet.items[index]
                        ?: throw NullPointerException("null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet")
                    index++
                    collector.add(item)
                }

                // This branch returns Unit rather than a string.
                Unit
            }

            7 -> {
                source as DeviceAttributeTracker
                "Core_DeviceAttributeHandler trackDeviceAttribute() : Attribute: ${payload as DeviceAttribute}, shouldIgnore cached value: false"
            }

            8 -> {
                source as MediaHandler
                "InApp_8.6.0_InAppFileManager getVideoFromUrl(): will try fetch video from url for campaignId: ${payload as String}"
            }

            9 -> {
                source as ActionParser
                "PushBase_8.3.0_ActionParser actionFromJson() : Not a supported action : ${payload as String}"
            }

            10 -> {
                source as PushRepository
                "PushBase_8.3.0__PushBaseRepository getLastShownNotificationTag() : Notification Tag: ${payload as String}"
            }

            // The LongRef's element is read at invoke time, so it shows the value then, not when
            // the supplier was built.
            11 -> {
                "InApp_8.6.0_LocalRepositoryImpl writeStats(): saved : ${(source as Ref.LongRef).element} , stats: ${payload as Stats}"
            }

            12 -> {
                source as MediaHandler
                "Core_BatchHelper createAndSaveBatches() : dropping event ${(payload as EventRecord).eventName} due of size limitation"
            }

            13 -> {
                // The retry limit is read through the handler's sdkInstance remote config each
                // time the message is built.
                val handler = source as ReportsSyncHandler
                "Core_ReportsHandler onSyncDataFail() : ${(payload as ReportAddResult).errorCode} maxReportAddBatchRetry: ${handler.sdkInstance.remoteConfig.dataTrackingConfig.maxReportAddBatchRetry}"

            }

            14 -> {
                // The trigger point printed is always the constant BACKGROUND_SYNC_RETRY; nothing
                // passed in changes it.
                source as AtomicFlag
                "Core_SyncHandler scheduleBackgroundSync() : Scheduling background sync, type: ${payload as SyncType}, triggerPoint: ${SyncTriggerPoint.BACKGROUND_SYNC_RETRY}"
            }

            15 -> {
                "${(source as MoEFireBaseMessagingService).tag} onNewToken() : Push Token ${payload as String}"
            }

            16 -> {
                val container = source as NodeContainer
                val canvas = payload as CanvasWrapper

                // Only slot 0 is read, so slots must have at least one entry; if that slot is null
                // the canvas is attached to the container, otherwise the slot renders onto it.
                val slot = container.slots[0] as NodeSlot?
                if (slot == null) {
                    container.attach(canvas)
                } else {
                    slot.render(canvas)
                }
                Unit
            }

            17 -> {
                source as PushMessageListener
                "PushBase_8.3.0_PushMessageListener customizeNotification() : Payload: ${payload as Bundle}"
            }

            18 -> {
                source as PushMessageListener
                "PushBase_8.3.0_PushMessageListener customizeNotificationBuilder() : NotificationPayload: ${payload as CampaignPayload}"
            }

            19 -> {
                source as PushMessageListener
                "PushBase_8.3.0_PushMessageListener handleCustomAction() : Custom action callback. Payload: ${payload as String}"
            }

            20 -> {
                "InApp_8.6.0_ActionHandler copyAction() : ${source as InAppAction}, Campaign Id: ${payload as String}"
            }

            21 -> {
                "InApp_8.6.0_ActionHandler trackUserAttribute() : ${source as UserAttributeData}, Campaign Id: ${payload as String}"
            }

            22 -> {
                "InApp_8.6.0_DeliveryLogger logImpressionStageFailure() : Campaign-id: ${(source as CampaignMeta).campaignId}, status code: ${payload as FailureReason}"
            }

            // Types 23 and 24 give the same text, but 23 takes the campaign id from an
            // AdPlacement's meta and 24 from a bare CampaignMeta.
            23 -> {
                "InApp_8.6.0_DeliveryLogger updateStatForCampaign() : Campaign-id: ${(source as AdPlacement).campaignMeta.campaignId}, reason: ${payload as String}"
            }

            24 -> {
                "InApp_8.6.0_DeliveryLogger updateStatForCampaign() : Campaign-id: ${(source as CampaignMeta).campaignId}, reason: ${payload as String}"
            }

            25 -> {
                // The whole input is printed through its toString after its campaignId.
                val input = source as EvaluationInput
                "InApp_8.6.0_Evaluator isCampaignEligibleForDisplay() : Evaluating: ${input.campaignId}\n Campaign meta: $input \n State: ${payload as EvaluationState}"
            }

            26 -> {
                "InApp_8.6.0_InAppController notifyLifecycleChange() : Will try to notify listeners, campaignId: ${(source as AdEventRecord).campaignId}, lifecycle event: ${payload as LifecycleEvent}"
            }

            // The campaign id comes from the source meta, while the delay comes from the payload
            // placement's display control.
            27 -> {
                "InApp_8.6.0_InAppController scheduleInApp(): Try to schedule an in-app campaign for campaignId: ${(source as CampaignMeta).campaignId} after delay: ${(payload as AdPlacement).campaignMeta.displayControl.delay}"
            }

            // Any type above 28 or below 0 falls to the else branch, which casts both source and
            // payload to Set.
            28 -> {
                "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationFailed() : ${source as CampaignFailureReason}, ${payload as Set<*>}"
            }

            else -> {
                "InApp_8.6.0_Utils isCampaignValidInContext() : currentContext=${source as Set<*>}, campaignContexts=${payload as Set<*>} "
            }
        }
    }
}
