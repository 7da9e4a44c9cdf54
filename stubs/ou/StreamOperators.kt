// Stands in for the coroutine library's flow operators under the app build's names (obfuscated
// package ou): buffer hands on to kotlinx's Flow.buffer; adapt gives the flow as a plain Flow.
package ou

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

object StreamOperators {
    @JvmStatic
    fun <T> buffer(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)

    @JvmStatic
    fun <T> adapt(flow: Flow<T>): Flow<T> = flow
}
