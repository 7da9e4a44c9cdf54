/*
 * Holds a process-wide started flag and a cached thread pool that is created on first access.
 */
package app.concurrency

import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {

  private val tag = GpsTopicsManager::class.java.toString()

  @JvmField
  val started = AtomicBoolean(false)
  private val executor by lazy(CachedThreadPoolFactory)
}
