// Stands in for an AppLovin SDK internal (com.applovin.impl.u3_2): b turns a time in milliseconds
// into seconds.
package com.applovin.impl

object u3_2 {
    @JvmStatic
    fun b(millis: Long): Any = millis / 1000L
}
