// Stands in for kotlinx-coroutines' top-level helpers under a renamed facade: hands on to kotlinx.
package coroutines

import java.util.concurrent.CancellationException

object ExecutorHelper {
    /** A cancellation with [message] caused by [cause]. */
    @JvmStatic
    fun cancellationException(message: String, cause: Throwable?): CancellationException =
        kotlinx.coroutines.CancellationException(message, cause)
}
