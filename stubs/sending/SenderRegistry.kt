// Stands in for an analytics SDK's registry of senders (renamed; the SDK is not served): the sender
// of each owner and channel.
package sending

import java.util.concurrent.ConcurrentHashMap

object SenderRegistry {
    fun interface Sender {
        fun send(batch: List<*>)
    }

    val senders = ConcurrentHashMap<Pair<Any?, Any?>, Sender>()

    /** The sender of [owner]'s [channel]; there is none until one is registered. */
    @JvmStatic
    fun get(owner: Any?, channel: Any?): Sender =
        senders[owner to channel] ?: throw IllegalStateException("No sender for $owner/$channel")
}
