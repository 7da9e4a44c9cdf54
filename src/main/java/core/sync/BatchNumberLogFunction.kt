/*
 * Builds a log line that carries a batch number for batch creation. Index 0 gives the plain number
 * text, and any other index gives the storing text.
 */
package core.sync

import app.holder.MediaHandler
import kotlin.jvm.functions.Function0

internal class BatchNumberLogFunction(

  val batchHelper: MediaHandler, val batchNumber: Long, val index: Int) : Function0<Any?> {
  override fun invoke(): Any {
    return when (index) {
      0 -> "Core_BatchHelper createAndSaveBatches() : batchNumber: $batchNumber".toString()
      else -> "Core_BatchHelper createAndSaveBatches() : storing batch number $batchNumber".toString()
    }
  }
}
