// Stands in for a subscription registry (SubscriptionRegistry, its registry and subscribe) and its
// subscriber (Subscriber), as a0.SwitchedFunction1's branch 4 registers one.
package c0

class SubscriptionRegistry {
    val subscribers = ArrayList<Subscriber>()

    @JvmField val registry: SubscriptionRegistry = this

    fun subscribe(subscriber: Subscriber) {
        subscribers.add(subscriber)
    }
}

open class Subscriber
