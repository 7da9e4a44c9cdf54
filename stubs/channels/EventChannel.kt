// Stands in for a library's event channel (a renamed coroutine-channel wrapper): values are offered
// to a kotlinx channel without waiting.
package channels

import kotlinx.coroutines.channels.Channel

class EventChannel(private val channel: Channel<Any?>) {
    /** Offers [value]; false when the channel takes no more. */
    fun trySendValue(value: Any?): Boolean = channel.trySend(value).isSuccess
}
