/*
 * Supplies a new cached thread pool each time it is invoked.
 */
package app.cache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object CachedThreadPoolSupplier : Function0<ExecutorService> {
  override operator fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
