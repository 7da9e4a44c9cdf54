package app.bridge

import okio.Buffer
import app.billing.ResponseResult

/**
 * Single-argument function that hands its input, or each byte of it, to [delegate]
 * in the way picked by [hookIndex].
 */
class ForwardingFunction(
    @JvmField val delegate: (Any?) -> Any?,
    @JvmField val hookIndex: Int,
) : (Any?) -> Any? {

    /**
     * Codes 1 and above behave alike: they forward the input as a ResponseResult and return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (hookIndex) {
        0 -> {
            // Drains the buffer byte by byte into the delegate
            val source = p1 as Buffer
            // An empty buffer still returns true without calling the delegate.
            while (!source.exhausted()) {
                val byte = source.readByte()

                delegate.invoke(byte)
            }
            true
        }

        1 -> {
            val req = p1 as ResponseResult
            delegate.invoke(req)
            Unit
        }

        else -> {
            val req = p1 as ResponseResult
            delegate.invoke(req)
            Unit
        }
    }
}
