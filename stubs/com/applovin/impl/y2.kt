// Stands in for an AppLovin SDK internal (com.applovin.impl.y2): mappers that read parts of an ad
// response's JSON (t: the whole object; v, w, x, y: its "ad", "settings", "zone" and "format").
package com.applovin.impl

object y2 {
    @JvmStatic
    fun t(response: i5_2?): Any? = response?.json

    @JvmStatic
    fun v(response: i5_2?): Any? = response?.json?.opt("ad")

    @JvmStatic
    fun w(response: i5_2?): Any? = response?.json?.opt("settings")

    @JvmStatic
    fun x(response: i5_2?): Any? = response?.json?.opt("zone")

    @JvmStatic
    fun y(response: i5_2?): Any? = response?.json?.opt("format")
}
