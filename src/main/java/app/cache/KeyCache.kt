package app.cache

import android.os.SystemClock
import app.common.ListenerEvent
import app.common.ListenerHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The player's event collector: [post] sends an event, stamped with the time [key] gives, to each
 * listener its [broadcaster] holds that has not been released.
 */
class KeyCache(@JvmField val broadcaster: Listeners) {

    /** A listener of the collector's events. */
    fun interface Listener {
        fun onEvent(time: Long, type: Int, entry: KeyEntry)
    }

    /** The listeners: [e] the set, [d] the event that closes a round of events, [a] once released. */
    class Listeners(@JvmField val d: ListenerEvent) {
        @JvmField val e = CopyOnWriteArraySet<ListenerHolder>()
        @JvmField var a = false
    }

    fun key(): Long = SystemClock.elapsedRealtime()

    fun post(time: Long, type: Int, entry: KeyEntry) {
        if (broadcaster.a) return
        for (holder in broadcaster.e) {
            if (holder.released) continue
            holder.flags.add(type)
            holder.pending = true
            (holder.listener as? Listener)?.onEvent(time, type, entry)
        }
    }
}
