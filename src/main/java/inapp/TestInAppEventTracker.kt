/*
 * Decides whether test in-app events are recorded against the running test session's campaign.
 * processTestInAppEvent wraps an event in a job for the SDK task handler; the job's runnable is
 * given this tracker and the event. trackEvent parks events in testInAppEventTrackingDataCache
 * while the instance cache has no test session meta, and processPendingTestInAppEvents resubmits
 * them later. Otherwise trackEvent looks up the campaign by id, filters the event through
 * shouldTrackEvent and appends accepted events to the instance cache via storeDataPoint.
 */
package inapp

import core.model.SdkInstance
import app.inapp2.InAppUtils
import io.TestInAppEvent
import io.TestInAppEventTrackingData as TestInAppEventData
import logmessages.TimeUtils
import campaignmodel.InAppCampaign as AdPlacement
import taskqueue.Job
import tasks.ProcessTrackingDataRunnable
import utils.CollectionUtils

class TestInAppEventTracker(val sdkInstance: SdkInstance) {
    /**
     * Holds events that arrived while no test session meta existed. Only trackEvent adds to it,
     * and processPendingTestInAppEvents empties it.
     */
    val testInAppEventTrackingDataCache: MutableList<TestInAppEventData> = CollectionUtils.createList()

    val triggerEvents = setOf(
        "TRIGGER_TEST_INAPP_EVENT_TRIGGERED",
        "SHOW_NUDGE_TRIGGERED",
        "SHOW_SELF_HANDLED_TRIGGERED",
        "SHOW_INAPP_TRIGGERED",
    )

    fun processPendingTestInAppEvents() {
        sdkInstance.logger.log { "InApp_8.6.0_TestInAppEventProcessor processPendingTestInAppEvents() : Processing Pending Test InApp Events" }
        // The list is copied and then cleared before resubmitting. An event that trackEvent parks
        // again while meta is still missing therefore lands in the emptied list, not in the copy
        // being iterated.
        testInAppEventTrackingDataCache.toMutableList().also { testInAppEventTrackingDataCache.clear() }
            .forEach { processTestInAppEvent(it) }
    }

    fun processTestInAppEvent(testInAppEventTrackingData: TestInAppEventData) {
        sdkInstance.logger.log { "InApp_8.6.0_TestInAppEventProcessor trackTestInAppEvent() : Track test InApp event if required" }
        sdkInstance.taskHandler.w(
            Job(
                "TEST_IN_APP_EVENT_PROCESS_JOB",
                false,
                ProcessTrackingDataRunnable(14, this, testInAppEventTrackingData)
            )
        )
    }

    /**
     * Event names outside the four trigger names pass for any campaign, even a null one. Example:
     * SHOW_INAPP_TRIGGERED with campaign type general and template FULL_SCREEN gives true, and
     * with template SELF_HANDLED gives false. A null adPlacement gives false, because the safe
     * call yields null, not general.
     */
    fun shouldTrackEvent(eventData: TestInAppEventData, adPlacement: AdPlacement?): Boolean =
        sdkInstance.logger.run {
            log { "InApp_8.6.0_TestInAppEventProcessor shouldTrackTestInAppEvent(): Evaluating TestInApp Event : $eventData" }
            when (eventData.eventName) {
                "SHOW_NUDGE_TRIGGERED" ->
                    adPlacement?.campaignType == "general" && adPlacement.campaignMeta.templateType == "NON_INTRUSIVE"
                "SHOW_SELF_HANDLED_TRIGGERED" ->
                    adPlacement?.campaignType == "general" && adPlacement.campaignMeta.templateType == "SELF_HANDLED"
                "SHOW_INAPP_TRIGGERED" -> adPlacement?.campaignType == "general" &&
                        adPlacement.campaignMeta.templateType
                            .run { this == "POP_UP" || this == "FULL_SCREEN" }
                "TRIGGER_TEST_INAPP_EVENT_TRIGGERED" -> adPlacement?.campaignType == "smart"

                else -> true
            }
        }

    fun storeDataPoint(eventData: TestInAppEventData, inAppCache: InAppCache) {
        sdkInstance.logger.log {
            "InApp_8.6.0_TestInAppEventProcessor storeDataPoint() : Track Test InApp Event -  $eventData"
        }
        inAppCache.testInAppEvents.add(
            TestInAppEvent(
                eventData.eventName,
                eventData.attributes,
                InAppUtils.getSdkUserInfo(sdkInstance),
                TimeUtils.currentISOTime()
            )
        )
    }

    /**
     * The job's step: an event of no running test session waits in the cache until one starts;
     * otherwise it is stored when the session's campaign calls for it.
     */
    fun trackEvent(eventData: TestInAppEventData) {
        sdkInstance.logger.log(message = TestInAppEventLogSupplier(this, eventData, 1))
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        // With no test session meta yet, the event is kept so processPendingTestInAppEvents can
        // submit it again later.
        if (cache.testInAppMeta == null) {
            testInAppEventTrackingDataCache.add(eventData)
            return
        }
        // If no campaign has the session's campaign id, the result is null, and only event names
        // outside the four trigger names still pass the filter.
        val campaign = cache.campaigns.firstOrNull { it.campaignMeta.campaignId == cache.testInAppMeta?.campaignId }
        if (shouldTrackEvent(eventData, campaign)) {
            storeDataPoint(eventData, cache)
            sdkInstance.logger.log(message = TestInAppEventLogSupplier(this, eventData, 2))
        }
    }
}
