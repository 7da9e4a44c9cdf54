// Stands in for an HTTP client library's cancellation helper (Ktor's, not in the app): the cause
// a cancellation wraps, or the cancellation itself.
package cancellation

import java.util.concurrent.CancellationException

object CancellationUtils {
    fun unwrap(exception: CancellationException): Throwable {
        var current: Throwable = exception
        while (current is CancellationException) {
            current = current.cause ?: return current
        }
        return current
    }
}
