/*
 * Reports the connection decision syncBatches made for one send: whether it closes, the batch's
 * index, how many batches were fetched and the pending total, where -1 means unknown.
 */
package core.sync


internal class ConnectionCacheLogFunction(reportsSyncHandler: ReportsSyncHandler? , val closeConnection: Boolean, val currentBatchIndex: Int, val batchedData: List<*> , val pendingBatchCount: Long) : Function0<Any?> {
  override fun invoke(): String {
    return "Core_ReportsHandler syncData() : Connection Cache Data : closeConnection = $closeConnection, currentBatchIndex = $currentBatchIndex batchedDataSize = ${batchedData.size}, pendingBatchCount = $pendingBatchCount, "
  }
}
