// Stands in for the coroutine library's thread-state accumulator (obfuscated name, internal to
// kotlinx-coroutines): the context, and the thread-context elements with their saved states in
// parallel arrays, filled up to index.
package qu

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ContextAccumulator(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(size)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(size)

    @JvmField
    var index = 0
}
