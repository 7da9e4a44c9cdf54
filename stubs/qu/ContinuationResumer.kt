// Stands in for the coroutine library's internals under the app build's names (obfuscated package
// qu, internal to kotlinx-coroutines): resuming a continuation through its dispatcher
// (ContinuationResumer) and the main dispatcher's holder (MainDispatcherHolder, Dispatchers.Main).
package qu

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object ContinuationResumer {
    /** An intercepted continuation dispatches its resumption itself. */
    @JvmStatic
    fun <T> resumeCancellable(value: T, continuation: Continuation<T>) {
        continuation.resume(value)
    }
}

object MainDispatcherHolder {
    @JvmStatic
    val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
