/*
 * Maps an index to one fixed log text, returned when the logger calls invoke. Each call site picks
 * its index: 3 and 4 in addMetaData, 5 in onAppStarted, 6 and 7 in flushCachedData, 8 and 9 in the
 * kind-0 SdkTaskRunnable, 10 to 12 in handleSyncFailure, 13 and 14 in syncBatches, and 15 and 16
 * in sendInteractionData.
 */
package core.sync


internal class ReportsLogFunction(reportsSyncHandler: Any? , val index: Int) : Function0<Any?> {
  override fun invoke(): Any {
    // Indexes above 15 all fall into else, so 16 shares the text of 15. Indexes 4, 7, 9, 14 and 16
    // are logged together with a caught Throwable, which is why several entries are only a prefix.
    return when (index) {
      0 -> "Core_BatchUpdater updateBatchIfRequired() : Batch already updated.".toString()
      1 -> "Core_BatchUpdater updateBatchIfRequired() : Updating batch.".toString()
      2 -> "Core_BatchUpdater updateBatchIfRequired() : ".toString()
      3 -> "Core_ReportsHandler appendDebugMetaData() : ".toString()
      4 -> "Core_ReportsHandler appendDebugMetaData() : ".toString()
      5 -> "Core_ReportsHandler batchAndSyncInteractionData() :".toString()
      6 -> "Core_ReportsHandler batchData() : Batching data".toString()
      7 -> "Core_ReportsHandler batchData() : ".toString()
      8 -> "Core_ReportsHandler onBackgroundSync() : ".toString()
      9 -> "Core_ReportsHandler onBackgroundSync() : ".toString()
      10 -> "Core_ReportsHandler onSyncDataFail() : will not track retry count and reason for NETWORK_REQUEST_DISABLED_EXCEPTION_ERROR_CODE".toString()
      11 -> "Core_ReportsHandler onSyncDataFail() : max retry attempts reached, deleting the batch.".toString()
      12 -> "Core_ReportsHandler onSyncDataFail() : completed".toString()
      13 -> "Core_ReportsHandler syncData() : Nothing found to send.".toString()
      14 -> "Core_ReportsHandler syncData() : ".toString()
      15 -> "Core_ReportsHandler syncInteractionData() : ".toString()
      else -> "Core_ReportsHandler syncInteractionData() : ".toString()
    }
  }
}
