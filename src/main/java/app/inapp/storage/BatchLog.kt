/*
 * Builds one fixed log line about a pending batch, chosen by messageId, and returns it only when
 * invoke runs; InAppDbMapper hands an instance to the logger as a zero-argument message supplier.
 */
package app.inapp.storage

import kotlin.jvm.internal.Lambda
import testinapp.PendingRequest

class BatchLog(
    owner: Any,
    private val batchEntity: PendingRequest,
    private val messageId: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Ids 0 to 3 embed the whole entity through its string form; id 4 and any other id fall to the
     * last branch, which shows only batchId.
     */
    override fun invoke(): Any = when (messageId) {
        0 -> "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting Batch: $batchEntity"
        1 -> "InApp_8.6.0_LocalRepositoryImpl writeBatch() : TestInAppEvent \n: $batchEntity"
        2 -> "InApp_8.6.0_LocalRepositoryImpl writeBatch() : TestInAppEvent \n:$batchEntity"
        3 -> "InApp_8.6.0_Marshaller testInAppBatchToContentValues(): $batchEntity"
        else -> "InApp_8.6.0_TestInAppHelper syncData() : Syncing batch, batch-id: ${batchEntity.batchId}"
    }
}
