/*
 * Packs a target object with an integer kind into a Runnable. run casts the target to the type
 * that kind needs and makes one call on it, so a target that does not match its kind fails with
 * ClassCastException only when run. The secondary constructor builds the kind 0 case, which
 * delivers a message to its handler.
 */
package app.messaging

import app.actions.ActionHandler
import app.actions.event.ActionEvent
import app.actions.model.ActionType
import brandlist.BrandListFragment
import app.cache.KeyCache
import app.cache.KeyEntry
import app.common.ListenerEvent
import app.common.ListenerHolder
import app.common.Logger
import app.controller.Controller
import co.telrenix.plugins.welmebex.WelmeBexPlugin
import java.util.concurrent.CopyOnWriteArraySet

class DispatchTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    constructor(dispatcher: MessageDispatcher, message: MessageWrapper) : this(message, 0)

    override fun run() {
        // kind selects which operation is run on target
        when (kind) {
            0 -> {
                val message = target as MessageWrapper
                try {
                    synchronized(message) {}
                    try {
                        message.handler.handleMessage(message.type, message.payload)
                    } finally {
                        // Runs in finally, so the message is marked processed even when the
                        // handler throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: MessageDeliveryException) {
                    Logger.log("Unexpected error delivering message on external thread.", e)
                    // Delivery failures are logged and then rethrown unchecked, so the thread
                    // running this task sees them.
                    throw RuntimeException(e)
                }
            }
            1 -> (target as MessageQueue).flush()
            2 -> (target as WelmeBexPlugin).closeDialog()
            3 -> {
                val cache = target as KeyCache
                cache.post(cache.key(), 1028, KeyEntry(26))
                val dispatchDoubleList = cache.broadcaster
                val subscribers = dispatchDoubleList.e as CopyOnWriteArraySet<ListenerHolder>
                for (i in subscribers) {
                    val event = dispatchDoubleList.d as ListenerEvent
                    // Every subscriber is marked released, but only pending ones are sent the
                    // event. Pending is cleared before the send, so each gets it at most once, and
                    // the set is emptied afterwards.
                    i.released = true
                    if (i.pending) {
                        i.pending = false
                        event.send(i.listener, i.flags.build())
                    }
                }
                subscribers.clear()
                dispatchDoubleList.a = true
            }

            4 -> (target as ActionHandler).dispatch(ActionEvent(ActionType.DISMISS))
            5 -> (target as BrandListFragment).trackVisibleItems()
            else -> (target as Controller).release()
        }
    }
}
