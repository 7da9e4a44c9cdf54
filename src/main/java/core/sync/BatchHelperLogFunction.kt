/*
 * Supplies log text for batch creation when the logger calls invoke. Indexes 1 to 3 give the
 * empty-batch, write-error and delete-error messages; any other index gives the bare prefix.
 */
package core.sync

import app.holder.MediaHandler
import kotlin.jvm.functions.Function0

internal class BatchHelperLogFunction(val index: Int , val batchHelper: MediaHandler) : Function0<Any?> {
  override fun invoke(): Any {
    return when (index) {
      0 -> "Core_BatchHelper createAndSaveBatches() : ".toString()
      1 -> "Core_BatchHelper createAndSaveBatches() : no data in this batch, will try next batch".toString()
      2 -> "Core_BatchHelper createAndSaveBatches() : Error writing batch".toString()
      3 -> "Core_BatchHelper createAndSaveBatches() : Error deleting data points".toString()
      else -> "Core_BatchHelper createAndSaveBatches() : ".toString()
    }
  }
}
