/*
 * Keeps one registry of receivers and their intent filters behind a single lock. Send matches an
 * intent against every filter, takes a snapshot of the receivers that match, and posts one
 * main-thread task that delivers to those still registered. The constructor is private, so the
 * single instance comes from getInstance, which holds the application context when there is one.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

/**
 * In-process broadcasts: an intent sent here reaches only the receivers registered here, on the
 * main thread, after send returns.
 */
class LocalBroadcaster private constructor(private val context: Context) {

    /**
     * Insertion order sets delivery order, and a receiver registered with several filters keeps
     * them all under one key.
     */
    private val receivers = LinkedHashMap<BroadcastReceiver, MutableList<IntentFilter>>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        synchronized(receivers) {
            receivers.getOrPut(receiver) { ArrayList() }.add(filter)
        }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        synchronized(receivers) {
            receivers.remove(receiver)
        }
    }

    fun send(intent: Intent): Boolean {
        val targets = synchronized(receivers) {
            receivers.filter { (_, filters) ->
                filters.any {
                    // IntentFilter.match returns a negative code on a mismatch, so any
                    // non-negative result counts as a hit.
                    it.match(intent.action, intent.resolveTypeIfNeeded(context.contentResolver), intent.scheme,
                        intent.data, intent.categories, "LocalBroadcaster") >= 0
                }
            }.keys.toList()
        }
        // When nothing matched, false comes back and no task is posted.
        if (targets.isEmpty()) return false
        handler.post {
            for (receiver in targets) {
                // A receiver unregistered between send and delivery is skipped.
                val stillRegistered = synchronized(receivers) { receivers.containsKey(receiver) }
                if (stillRegistered) receiver.onReceive(context, intent)
            }
        }
        return true
    }

    companion object {
        private var instance: LocalBroadcaster? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBroadcaster = synchronized(this) {
            instance ?: LocalBroadcaster(context.applicationContext ?: context).also { instance = it }
        }
    }
}
