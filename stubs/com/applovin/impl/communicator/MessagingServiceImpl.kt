// Stands in for AppLovin's communicator messaging service (ad SDK, not served): d delivers a
// message to the subscribers of its topic.
package com.applovin.impl.communicator

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MessagingServiceImpl {
    val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<(CommunicatorMessageImpl) -> Unit>>()

    @JvmStatic
    fun d(message: CommunicatorMessageImpl) {
        subscribers[message.topic]?.forEach { it(message) }
    }
}
