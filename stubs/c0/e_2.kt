// Stands in for a subscription registry (e_2, its registry a and subscribe b) and its subscriber
// (g_2), as a0.SwitchedFunction1's branch 4 registers one.
package c0

class e_2 {
    val subscribers = ArrayList<g_2>()

    @JvmField val a: e_2 = this

    fun b(subscriber: g_2) {
        subscribers.add(subscriber)
    }
}

open class g_2
