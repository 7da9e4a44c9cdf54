// Stands in for an AppLovin SDK internal (com.applovin.impl.u3_2): b (now convert) turns a time in milliseconds
// into seconds.
package com.applovin.impl

object MillisToSeconds {
    @JvmStatic
    fun convert(millis: Long): Any = millis / 1000L
}
