/*
 * Turns cached test in-app events into stored batches and uploads them. Unless the module state
 * says a test session is terminating, batchAndSyncData runs createAndSaveBatches and then
 * syncData. createAndSaveBatches first has writeEventsToStorage turn cached events into data
 * points for the session's campaign. It then repeatedly groups stored data points into a batch,
 * saves it and deletes those points. syncData repeatedly reads stored batches, sends each one and
 * deletes it on success. Both hold lock, and each method catches Throwable and logs it rather than
 * rethrowing.
 */
package inapp

import android.content.Context
import app.inapp.storage.BatchLog
import app.inapp2.AdStoreProvider
import app.inapp2.InAppUtils
import core.model.RequestFailure
import core.model.SdkInstance
import entity.DataPoint
import entity.PendingRequest
import errors.SdkDisabledException
import app.moengage.inapp.InAppHelper
import io.TestInAppBatch
import logmessages.CoreUtils
import logmessages.DateParser
import logmessages.TimeUtils
import org.json.JSONObject

class TestInAppHelper(val sdkInstance: SdkInstance) {
    /**
     * This monitor is shared by createAndSaveBatches and syncData, so the two never run at the
     * same time on one helper. JVM monitors are reentrant, so a thread already holding it may
     * enter either method.
     */
    val lock = Any()

    fun batchAndSyncData(context: Context) {
        try {
            sdkInstance.logger.logWithDefaults(
                block = { "InApp_8.6.0_TestInAppHelper batchAndSyncData(): Batch and Sync Test InApp Data" }
            )
            with(AdStoreProvider.getModuleState(sdkInstance)) {
                // While termination is in progress neither batching nor syncing runs.
                if (isTestInAppSessionTerminating) {
                    sdkInstance.logger
                        .logWithDefaults {
                            "InApp_8.6.0_TestInAppHelper writeEventsToStorage() : TestInApp Session Termination in Progress,Returning"
                        }
                    return
                }
            }
            // Batching runs before syncing, so events cached up to this call can be sent in the
            // same run.
            createAndSaveBatches(context)
            syncData(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.logWithDefaults(1, throwable) { "InApp_8.6.0_TestInAppHelper batchAndSyncData(): " }
        }
    }

    fun createAndSaveBatches(context: Context) {
        synchronized(lock) {
            try {
                // Nothing is done before in-app is initialised. Returning inside synchronized
                // still releases the lock.
                if (!InAppUtils.isInAppInitialised(context, sdkInstance)) return
                sdkInstance.logger.logWithDefaults { "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Create batches for TestInApp Data" }
                val controller = AdStoreProvider
                    .getRepositoryForInstance(context, sdkInstance)
                val meta = controller
                    .getTestInAppMeta()
                // Without test meta no data point is written, so cached events stay in memory for
                // a later call.
                if (meta == null) {
                    sdkInstance.logger.logWithDefaults(block = TestInAppLogSupplier.metaNullMessage)
                    return
                }
                writeEventsToStorage(context)
                // Each pass turns the current getDataPoints result into one batch. The loop ends
                // on an empty result or on a save or delete error.
                while (true) {
                    val dataPoints = controller
                        .localRepository
                        .getDataPoints()
                        .takeIf(List<DataPoint>::isNotEmpty) ?: return
                    val batch = TestInAppBatch(
                        meta.campaignId,
                        meta.attributes,
                        dataPoints.map { InAppHelper.parseEvent(JSONObject(it.details)) }
                    ).run(com.facebook.appevents.g_2::i)
                    with(controller) {
                        // A -1L id from saveBatch counts as failure. Returning before the delete
                        // keeps those data points for the next run.
                        if (saveBatch(PendingRequest(CoreUtils.getRequestId(), batch, -1L)) == -1L) {
                            sdkInstance.logger
                                .logWithDefaults(1) { "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Error writing batch" }
                            return
                        }
                        // Data points are deleted only after their batch is saved, so a failed
                        // save never drops them. A -1L result leaves the whole method through the
                        // non-local return.
                        deleteDataPoints(dataPoints)
                            .takeIf { it == -1L }
                            ?.let {
                                return sdkInstance.logger
                                    .logWithDefaults(1) {
                                        "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Error deleting data points"
                                    }
                            }
                    }
                }
            } catch (throwable: Throwable) {
                sdkInstance.logger.logWithDefaults(1, throwable) { "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : " }
            }
        }
    }

    fun syncData(context: Context) {
        synchronized(lock) {
            try {
                if (!InAppUtils.isInAppInitialised(context, sdkInstance)) return
                sdkInstance.logger.logWithDefaults { "InApp_8.6.0_TestInAppHelper syncData() : Sync TestInApp Data" }
                AdStoreProvider
                    .getRepositoryForInstance(context, sdkInstance)
                    .apply {
                        // Batches are read again after every pass. The loop ends only when
                        // getBatches is empty or a send fails.
                        while (true) {
                            val pendingRequests = localRepository
                                .getBatches()
                                .takeIf(List<PendingRequest>::isNotEmpty)
                                ?: return sdkInstance.logger.logWithDefaults(block = {
                                    "InApp_8.6.0_TestInAppHelper syncData() : Nothing found to send."
                                })
                            pendingRequests.forEach { pendingRequest ->
                                sdkInstance.logger.logWithDefaults(block = BatchLog(this@TestInAppHelper, pendingRequest, 4))
                                // Each request carries appState and request_time. appState is
                                // foreground only when b_2.e is true and background otherwise;
                                // request_time is the current ISO time.
                                val payload = JSONObject().apply {
                                    put("appState", com.bumptech.glide.b_2.e.takeIf { it }?.let { "foreground" } ?: "background")
                                    put("request_time", TimeUtils.currentISOTime())
                                }
                                // A RequestFailure stops all syncing, so the failed batch and any
                                // later ones stay stored for a later run. A successful send
                                // deletes just that batch.
                                if (syncBatch(context, pendingRequest.requestId, pendingRequest.payload, payload) is RequestFailure) {
                                    sdkInstance.logger
                                        .logWithDefaults(1) {
                                            "InApp_8.6.0_TestInAppHelper syncData() : Batch Syncing Failed, returning"
                                        }
                                    return
                                }
                                deleteBatch(pendingRequest)
                            }
                        }
                    }
            } catch (throwable: Throwable) {
                // An SdkDisabledException gets a short message without the throwable. Any other
                // throwable is logged together with its details.
                throwable
                    .takeIf { it is SdkDisabledException }
                    ?.let {
                        sdkInstance.logger
                            .logWithDefaults(1) { "InApp_8.6.0_TestInAppHelper syncData() : Account or SDK Disabled." }
                    } ?: sdkInstance.logger.logWithDefaults(1, throwable) { "InApp_8.6.0_TestInAppHelper syncData() : " }
            }
        }
    }

    fun writeEventsToStorage(context: Context) {
        try {
            sdkInstance.logger
                .logWithDefaults { "InApp_8.6.0_TestInAppHelper writeEventsToStorage() : Writing Events to Storage" }
            // Pairs the cached event list with the test session's campaign id, both read from the
            // same cache.
            with(AdStoreProvider.getCacheForInstance(sdkInstance).run { testInAppEvents to testInAppMeta?.campaignId }) {
                // Events stay cached until a test in-app session with a campaign id exists.
                val campaignId = second ?: return
                val controller = AdStoreProvider.getRepositoryForInstance(context, sdkInstance)
                // The list is copied and then cleared, so each cached event is written once. Every
                // event becomes a DataPoint with id -1L, the campaign id and the epoch
                // milliseconds of its timestamp.
                first
                    .toMutableList()
                    .also { first.clear() }
                    .forEach { event ->
                        val epochTime = DateParser.parseISODate(
                            event.timestamp.takeIf {
                                it.endsWith("Z")
                            } ?: "${event.timestamp}Z"
                        ).time
                        // This string becomes the data point's details, which createAndSaveBatches
                        // later reads back with JSONObject and InAppHelper.parseEvent.
                        event.run(com.facebook.appevents.g_2::X).toString().run {
                            DataPoint(
                                -1L,
                                campaignId,
                                epochTime,
                                this
                            ).run(controller::saveDataPoint)
                        }
                    }
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.logWithDefaults(1, throwable) { "InApp_8.6.0_TestInAppHelper writeEventsToStorage(): " }
        }
    }
}
