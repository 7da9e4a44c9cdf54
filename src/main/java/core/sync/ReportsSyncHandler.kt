/*
 * Sends stored event batches to the report-add API and tracks failed sends. syncBatches holds one
 * lock and repeatedly reads batches, tags each through addMetaData, and sends it. On success it
 * deletes the batch; on failure it passes the batch to handleSyncFailure, which either updates the
 * retry record or, past the retry limit, saves a summary and deletes the batch. That summary,
 * stored under last_failed_batch_data, is attached to later sends until one succeeds. onAppStarted
 * flushes cached events into batches before queueing the interaction-data job.
 */
package core.sync

import android.content.Context
import app.control.ParameterizedLogMessage
import app.control.SdkRegistry
import app.holder.MediaHandler
import core.model.BatchInfo
import core.model.SdkInstance
import core.repository.SdkDataRepository
import entity.BatchEntity as BatchData
import network.ReportAddResult
import report.ReportAddMeta
import localstore.LocalRepositoryMessages
import logmessages.CoreUtils
import notification.CampaignHelper
import notification.LogMessageSupplier
import org.json.JSONArray
import org.json.JSONObject
import taskqueue.Job

class ReportsSyncHandler(val sdkInstance: SdkInstance) {

  /**
   * The same instance is used by the kind-0 SdkTaskRunnable, which calls flushEventBatches on it
   * before syncBatches.
   */
  internal val batchHelper = MediaHandler(sdkInstance)

  /**
   * Makes two syncBatches calls on this handler run one after the other, so both never send the
   * same stored batches at once.
   */
  private val batchCreationLock = Any()

  /**
   * Edits the batch's existing meta object in place, so the added keys go out with batch.data. If
   * data has no meta object, getJSONObject throws, and the error is only logged. Example:
   * retryCount 2 with reasons "[500,500]" adds r_c 2 and r_r as that string, not as an array.
   */
  internal fun addMetaData(
    dataPoint: BatchData, appState: String, keyDigestable: SyncTriggerPoint?, prevFailureReason: String?
  ) {
    try {
      sdkInstance.logger.log(
          message = ReportsLogFunction(this, 3)
      )
      val metaData = dataPoint.data.getJSONObject("meta")
      metaData.put("appState", appState)
      keyDigestable?.let {
        metaData.put("t_p", it.name)
      }
      if (dataPoint.retryCount > 0) {
        metaData.put("r_c", dataPoint.retryCount)
        metaData.put("r_r", dataPoint.retryReasons)
      }
      // The text is the summary that handleSyncFailure saved. Parsing it makes l_b a nested
      // object; malformed text throws into the catch after the earlier keys are already set.
      if (prevFailureReason != null) {
        metaData.put("l_b", JSONObject(prevFailureReason))
      }
    } catch (e: Throwable) {
      sdkInstance.logger.log(1, e, message = ReportsLogFunction(this, 4))
    }
  }

  /**
   * Flushing runs first, so cached events are in batches before the interaction-data job is
   * queued.
   */
  fun onAppStarted(context: Context, uniqueKeyDigestable: SyncTriggerPoint?) {
    sdkInstance.logger.log(
        message = ReportsLogFunction(this, 5)
    )
    flushCachedData(context)
    sendInteractionData(context, uniqueKeyDigestable)
  }

  fun flushCachedData(context: Context) {
    try {
      sdkInstance.logger.log(
          message = ReportsLogFunction(this, 6)
      )
      // With no user session, nothing is flushed and no error is logged.
      val session = SdkRegistry.getAnalyticsHandler(context, sdkInstance).userSession ?: return
      batchHelper.flushEventBatches(context, session)

    } catch (e: Throwable) {
      sdkInstance.logger.log(1, e, message = ReportsLogFunction(this, 7))
    }
  }

  /**
   * Decides what a failed send does to the stored batch. Code 1000 changes nothing. At or past
   * maxReportAddBatchRetry, the batch is deleted. Otherwise its retry count and reason list are
   * updated and saved.
   */
  internal fun handleSyncFailure(response: ReportAddResult, dataPoint: BatchData, batchInfo: BatchInfo, repository: SdkDataRepository) {
    sdkInstance.logger.log(
        message = LogMessageSupplier(13, this, response)
    )
    val code = response.errorCode
    // The early return also skips the completed log at the end.
    if (code == 1000) {
      sdkInstance.logger.log(
          message = ReportsLogFunction(this, 10)
      )
      return
    }
    //identify if we have to clear the data
    if (dataPoint.retryCount >= sdkInstance.remoteConfig.dataTrackingConfig.maxReportAddBatchRetry) {
      // Example: with a limit of 3 and a retryCount of 3, the batch is dropped instead of retried.
      sdkInstance.logger.log(
          message = ReportsLogFunction(this, 11)
      )

      val lastFailure = JSONObject()
      lastFailure.put("b_num", batchInfo.batchNumber)
      lastFailure.put("r_c", dataPoint.retryCount)
      lastFailure.put("r_r", dataPoint.retryReasons)
      // This {b_num, r_c, r_r} text is what syncBatches reads back later and attaches as l_b.
      val savedBatch = lastFailure.toString()
      val localRepository = repository.localRepository
      try {
        localRepository.preferenceStore.sharedPreference.putString("last_failed_batch_data", savedBatch)
      } catch (e: Throwable) {
        // A failed write is only logged; the batch is still deleted, so its summary is lost.
        localRepository.sdkInstance.logger.log(1, e, message = LocalRepositoryMessages(localRepository, 3))
      }

      repository.deleteBatch(dataPoint)
    } else {
      sdkInstance.logger.log(
          message = BatchNumberSyncLogFunction(
            reportsSyncHandler = this, batchNumber = batchInfo, caseNumber = 0
          )
      )
      // Changed in memory only; the new value is saved by updateBatch below.
      dataPoint.retryCount++
      val retryReasonString = dataPoint.retryReasons
      sdkInstance.logger.log(
          message = RetryLogFunction(
            reportsSyncHandler = this, retryCount = code, caseNumber = 0, data = retryReasonString
          )
      )

      // retryReasons must hold JSON array text. A parse failure is not caught here, so it reaches
      // the catch in syncBatches, which returns false.
      val retryReasonArray = JSONArray(retryReasonString)

      // Keeps at most five codes: from [a,b,c,d,e], a is dropped, giving [b,c,d,e,code].
      if (retryReasonArray.length() == 5) {
        retryReasonArray.remove(0)
      }

      retryReasonArray.put(code)
      sdkInstance.logger.log(
          message = FiltersLogFunction(
            filters = retryReasonArray, index = 0, reportsSyncHandler = this
          )
      )
      dataPoint.retryReasons = retryReasonArray.toString()
      sdkInstance.logger.log(
          message = BatchIdLogFunction(
            reportsSyncHandler = this, batch = dataPoint, caseNumber = 0
          )
      )
      repository.updateBatch(dataPoint)
    }
    sdkInstance.logger.log(
        message = ReportsLogFunction(this, 12)
    )
  }

  /**
   * Returns true only when a read finds no batches left. The first failed send returns false at
   * once and leaves later batches stored.
   */
  internal fun syncBatches(
    context: Context, uniqueKeyDigestable: SyncTriggerPoint?, isUniqueIdPresent: Boolean
  ): Boolean {
    synchronized(batchCreationLock) {
      try {
        sdkInstance.logger.log(
            message = ParameterizedLogMessage(5, isUniqueIdPresent, uniqueKeyDigestable)
        )
        val repository = SdkRegistry.getRepository(context, sdkInstance)

        val campaignHelper = CampaignHelper(sdkInstance, 3)
        // Reads again after each pass, because successful sends delete their batches; the loop
        // ends on an empty read or on a failure.
        while (true) {
          val dataPoints = repository.localRepository.getBatches()
          val totalBatchCount = repository.localRepository.getTotalBatchCount()

          if (dataPoints.isEmpty()) break

          dataPoints.forEachIndexed { index, dataPoint ->
            val batch = campaignHelper.processBatch(context, dataPoint)
            sdkInstance.logger.log(
                message = BatchIdLogFunction(
                  reportsSyncHandler = this, batch = batch, caseNumber = 1
                )
            )

            /**
             * The connection is closed with the last pending batch, or when the batch count is unknown,
             * and only while the app is in the background.
             */
            val closeConnection =
              ((totalBatchCount == -1L) || (index.toLong() == totalBatchCount - 1L)) && !com.bumptech.glide.b_2.e

            // Example: with totalBatchCount 3, index 2 matches 3 - 1, so the connection closes
            // when b_2.e is false.
            sdkInstance.logger.log(
                message = ConnectionCacheLogFunction(
                  reportsSyncHandler = this,
                  closeConnection = closeConnection,
                  currentBatchIndex = index,
                  batchedData = dataPoints,
                  pendingBatchCount = totalBatchCount
                )
            )

            // Read for each batch, so a clear made by clearLastFailedBatch after an earlier
            // success in this pass is seen.
            val prevFailureReason =
              repository.localRepository.preferenceStore.sharedPreference.getString("last_failed_batch_data", null)
            addMetaData(
                batch,
                appState = if (com.bumptech.glide.b_2.e) {
                  "foreground"
                } else {
                  "background"
                },
                keyDigestable = uniqueKeyDigestable,
                prevFailureReason = prevFailureReason
            )

            val batchInfo = campaignHelper.createBatchInfo(batch.data)
            sdkInstance.logger.log(
                message = BatchNumberSyncLogFunction(
                  reportsSyncHandler = this,
                  batchNumber = batchInfo,
                  caseNumber = 1,
                )
            )
            // The first argument is a hash of the batch's prefix and suffix joined with the app
            // id.
            val response = repository.syncReportAdd(
                CoreUtils.hashString(
                    batchInfo.prefix + batchInfo.suffix + sdkInstance.instanceMeta.appId
                ), batch.data, ReportAddMeta(isUniqueIdPresent, closeConnection)
            )

            sdkInstance.logger.log { "Core_ReportsHandler syncData() : Api Sync Response: success = ${response.isSuccess}, code = ${response.errorCode}" }

            if (response.isSuccess) {
              // Clear last failed batch details
              if (prevFailureReason != null) {
                // Only cleared when a summary was attached to this send.
                repository.clearLastFailedBatch()
              }

              repository.deleteBatch(batch) //sync was successful delete the batch

              // Records the time of the latest successful send.
              repository.localRepository.preferenceStore.sharedPreference.putLong(
                  System.currentTimeMillis(), "last_event_sync_time"
              )
            } else {
              handleSyncFailure(response, batch, batchInfo, repository)
              // This return inside forEachIndexed leaves syncBatches itself and releases the lock;
              // later batches stay stored.
              return false
            }
          }
        }
        sdkInstance.logger.log(
            message = ReportsLogFunction(this, 13)
        )
        return true
      } catch (e: Throwable) {
        // Any exception, including those from addMetaData's caller or handleSyncFailure, ends the
        // sync with false.
        sdkInstance.logger.log(1, e, message = ReportsLogFunction(this, 14))
        return false
      }
    }
  }

  /**
   * Does not sync on the caller's thread. It wraps the work in a Job named SEND_INTERACTION_DATA
   * and passes it to taskHandler.w; only a failure while building or passing the job is caught
   * here.
   */
  fun sendInteractionData(context: Context, uniqueKeyDigestable: SyncTriggerPoint?) {
    try {
      sdkInstance.logger.log(
          message = ReportsLogFunction(this, 15)
      )
      sdkInstance.taskHandler.w(
          Job(
            "SEND_INTERACTION_DATA",
            true,
            com.facebook.login.SwitchedRunnable(this, context, uniqueKeyDigestable, 14)
          )
      )

    } catch (e: Throwable) {
      sdkInstance.logger.log(1, e, message = ReportsLogFunction(this, 16))
    }
  }
}
