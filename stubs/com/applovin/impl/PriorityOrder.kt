// Stands in for an AppLovin SDK internal (com.applovin.impl.c8_2): b (now compare) orders its entries (PrioritizedEntry),
// higher priority first.
package com.applovin.impl

object PriorityOrder {
    @JvmStatic
    fun compare(left: PrioritizedEntry, right: PrioritizedEntry): Int = right.priority.compareTo(left.priority)
}
