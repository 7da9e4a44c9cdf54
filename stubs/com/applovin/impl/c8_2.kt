// Stands in for an AppLovin SDK internal (com.applovin.impl.c8_2): b orders its entries (d8_2),
// higher priority first.
package com.applovin.impl

object c8_2 {
    @JvmStatic
    fun b(left: d8_2, right: d8_2): Int = right.priority.compareTo(left.priority)
}
