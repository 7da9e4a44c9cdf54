// Stands in for the coroutine library's channel-flow internals under the app build's names
// (obfuscated package pu, internal to kotlinx-coroutines): a flow that takes a context, capacity
// and overflow into itself (FusableStream; StreamFusion.fuse with the default-argument mask: bit 2
// default capacity, bit 4 default overflow), and a flow collected in another context
// (ContextSwitchingStream, on kotlinx's flowOn).
package pu

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

interface FusableStream<T> : Flow<T> {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T>
}

object StreamFusion {
    /** The capacity that lets the flow choose whether it needs a channel. */
    private const val OPTIONAL_CHANNEL = -3

    @JvmStatic
    fun <T> fuse(
        flow: FusableStream<T>,
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow?,
        mask: Int,
    ): Flow<T> = flow.fuse(
        context,
        if (mask and 2 != 0) OPTIONAL_CHANNEL else capacity,
        if (mask and 4 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow,
    )
}

class ContextSwitchingStream<T>(
    flow: Flow<T>,
    context: CoroutineContext,
    @Suppress("UNUSED_PARAMETER") capacity: Int,
    @Suppress("UNUSED_PARAMETER") onBufferOverflow: BufferOverflow?,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) : Flow<T> by flow.flowOn(context)
