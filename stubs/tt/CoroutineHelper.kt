// Stands in for Kotlin's coroutine intrinsics under the app build's names (obfuscated package tt):
// a suspend function with receiver made into a coroutine not yet started, and a continuation
// handed to its context's dispatcher; both hand on to kotlin.coroutines.intrinsics.
package tt

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.functions.Function2

object CoroutineHelper {
    @JvmStatic
    fun <R, T> createUnintercepted(function: Function2<*, *, *>, receiver: R, completion: Continuation<T>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val block = function as suspend R.() -> T
        return block.createCoroutineUnintercepted(receiver, completion)
    }

    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
