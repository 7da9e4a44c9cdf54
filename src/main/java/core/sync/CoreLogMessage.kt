/*
 * Groups log message builders by the component they describe. Each function returns a lambda of no
 * arguments that yields a String, rather than the String itself. Each text begins with a component
 * tag and a method name, then optional detail. Parameters are captured and interpolated only when
 * the lambda is invoked, so no text is built unless a caller runs it. The objects hold no state
 * and need no call order.
 */
package core.sync

import core.model.SdkInstance

internal object CoreRepositoryLogMessageed {

    /**
     * Calling syncReports("r1") builds no text yet; invoking the returned lambda gives the prefix
     * followed by 'requestId: r1'.
     */
    fun syncReports(requestId: String) = { "Core_CoreRepository syncReports() : Syncing reports: requestId: $requestId" }
}

/**
 * Each builder captures the attribute name for its lambda and inserts it as given, without quoting
 * or trimming.
 */
internal object LocalRepositoryLogMessage {

    fun getAttributeByName(attributeName: String) =
        { "Core_LocalRepositoryImpl getAttributeByName() : Attribute name: $attributeName" }

    fun getDeviceAttributeByName(attributeName: String) =
        { "Core_LocalRepositoryImpl getDeviceAttributeByName() : Attribute Name: $attributeName" }

    fun isAttributePresentInCache(attributeName: String) =
        { "Core_LocalRepositoryImpl isAttributePresentInCache() : Checking if Attribute is present in cache: $attributeName" }
}

internal object CoreLogMessage {

    /**
     * Several builders here return only the tag and method name followed by ' : ', with no detail
     * text.
     */
    fun backgroundSync() = { "Core_ReportsManager backgroundSync() : " }

    fun initiatingRun() = { "Core_ReportsManager run() : Initiating background for all instances" }

    fun batchAndSyncData() = { "Core_ReportsManager batchAndSyncData() : " }

    fun batchAndSyncDataAsync() = { "Core_ReportsManager batchAndSyncDataAsync() : " }

    fun syncData() = { "Core_ReportsManager syncData() : " }

    fun syncDataAsync() = { "Core_ReportsManager syncDataAsync() : " }

    fun batchData() = { "Core_ReportsManager batchData() : " }

    /**
     * schedulePeriodicFlush, schedulePeriodicFlushDetail and schedulePeriodicFlushCheck yield
     * identical text, so a log line alone cannot show which one produced it.
     */
    fun schedulePeriodicFlush() = { "Core_ReportsManager schedulePeriodicFlushIfRequired() : " }

    fun schedulePeriodicFlushDetail() = { "Core_ReportsManager schedulePeriodicFlushIfRequired() : " }

    fun schedulePeriodicFlushSync() = { "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data." }

    fun schedulePeriodicFlushCheck() = { "Core_ReportsManager schedulePeriodicFlushIfRequired() : " }

    fun scheduleRetryPending() = { "Core_ReportsManager scheduleRetry() : Will schedule retry if required." }

    fun scheduleRetryFirstAttempt() = { "Core_ReportsManager scheduleRetry() : Scheduling 1st attempt retry" }

    fun scheduleRetrySecondAttempt() = { "Core_ReportsManager scheduleRetry() : Scheduling 2nd attempt retry" }

    fun backgroundSyncCompleted() = { "Core_ReportsManager backgroundSync() : Background Sync Job Completed" }

    fun backgroundSyncMaxRetry() = { "Core_ReportsManager backgroundSync() : Max retry exceeded. stopping" }

    fun shutDownPeriodicFlush() = { "Core_ReportsManager shutDownPeriodicFlush() : " }

    fun shutDownScheduler() = { "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler." }

    fun onAppOpen() = { "Core_ReportsManager onAppOpen() : " }

    fun onAppClose() = { "Core_ReportsManager onAppClose() : " }

    fun onAppCloseNotice() = { "Core_ReportsManager onAppClose() : " }

    fun syncDataForAllInstances() = { "Core_ReportsManager syncDataForAllInstances() : " }

    /**
     * The instance id is read through instanceMeta when the lambda runs, not when this function is
     * called, so the lambda keeps a reference to the SdkInstance.
     */
    fun triggeringSyncForInstance(sdkInstance: SdkInstance) =
        { "Core_ReportsManager syncDataForAllInstances() : Triggering sync for instance: ${sdkInstance.instanceMeta.instanceId}" }
}

/**
 * None of these builders takes a parameter, so each returned lambda always yields the same fixed
 * text.
 */
internal object BatchHelperLogMessage {

    fun appendSessionInfo() = { "Core_BatchHelper appendSessionInfo() : Appending Session Info to meta." }

    fun batchToJson() = { "Core_BatchHelper batchToJson() : Mapping batch to JSON" }

    fun validBatchSize() = { "Core_BatchHelper getBatchData() : valid batch size" }

    fun singleBatchSizeExceeded() =
        { "Core_BatchHelper getBatchData() : single batch size limit exceeded, adding to drop list" }

    fun droppingLastDataPoints() = { "Core_BatchHelper getBatchData() : dropping last data points from current batch" }

    fun getIntegratedModuleMeta() = { "Core_BatchHelper getIntegratedModuleMeta(): " }

    fun metaJson() = { "Core_BatchHelper metaJson() : Building meta JSON." }

    fun savedBatchMeta() = { "Core_BatchUpdater savedBatchMeta() : " }
}
