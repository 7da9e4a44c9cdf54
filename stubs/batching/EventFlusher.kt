// Stands in for an analytics SDK's event flusher (renamed; the SDK is not served): batches queued
// for one owner and channel, sent in order while flushing is set.
package batching

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class EventFlusher(val owner: Any?, val channel: Any?) {
    val queue: Queue<Any?> = ConcurrentLinkedQueue()
    val flushing = AtomicBoolean(false)
}
