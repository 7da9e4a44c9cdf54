/*
 * Supplies a new cached thread pool on each call, usable as a lazy initializer.
 */
package app.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CachedThreadPoolFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
