// Stands in for an AppLovin SDK internal (com.applovin.impl.c8_2): b orders its entries (PrioritizedEntry),
// higher priority first.
package com.applovin.impl

object c8_2 {
    @JvmStatic
    fun b(left: PrioritizedEntry, right: PrioritizedEntry): Int = right.priority.compareTo(left.priority)
}
