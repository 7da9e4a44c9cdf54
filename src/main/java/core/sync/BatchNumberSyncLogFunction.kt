/*
 * Prints a BatchInfo's batchNumber when the logger calls invoke. handleSyncFailure passes
 * caseNumber 0 before updating retries, and syncBatches passes 1 before sending a batch.
 */
package core.sync

import core.model.BatchInfo

internal class BatchNumberSyncLogFunction(reportsSyncHandler: ReportsSyncHandler? , val batchNumber: BatchInfo, val caseNumber: Int) : Function0<Any?> {
  override fun invoke(): Any {
    return when (caseNumber) {
      0 -> "Core_ReportsHandler onSyncDataFail() : updating retry count and retry reason for the batch, batchNumber: ${batchNumber.batchNumber }".toString()
      else -> "Core_ReportsHandler syncData() : Syncing batch, batchNumber: ${batchNumber.batchNumber }".toString()
    }
  }
}
