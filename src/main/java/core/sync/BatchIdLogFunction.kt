/*
 * Builds a log line about one batch when the logger calls invoke. caseNumber 0 prints the batch's
 * retry count and reasons. Cases 1 to 3 print its id for the sync, delete and update messages, and
 * any other value gives the write-batch text.
 */
package core.sync

import entity.BatchEntity as BatchData

internal class BatchIdLogFunction(reportsSyncHandler: Any? , val batch: BatchData , val caseNumber: Int) : Function0<Any?> {
  override fun invoke(): Any {
    return when (caseNumber) {
      0 -> "Core_ReportsHandler onSyncDataFail() : updating retry count and retry reason for the batch, retry count: ${batch.retryCount }, reasons: ${batch.retryReasons }".toString()
      1 -> "Core_ReportsHandler syncData() : Syncing batch, batch-id: ${batch.id }".toString()
      2 -> "Core_LocalRepositoryImpl deleteBatch() : Deleting Batch, batch-id: ${batch.id }".toString()
      3 -> "Core_LocalRepositoryImpl updateBatch() : Updating batch, batch-id: ${batch.id }".toString()
      else -> "Core_LocalRepositoryImpl writeBatch() : Batch-id: ${batch.id }".toString()
    }
  }
}
