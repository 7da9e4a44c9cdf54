// Stands in for an AppLovin SDK internal (com.applovin.impl.y2): mappers that read parts of an ad
// response's JSON (t: the whole object; v, w, x, y: its "ad", "settings", "zone" and "format").
package com.applovin.impl

object y2 {
    @JvmStatic
    fun t(response: AdResponse?): Any? = response?.json

    @JvmStatic
    fun v(response: AdResponse?): Any? = response?.json?.opt("ad")

    @JvmStatic
    fun w(response: AdResponse?): Any? = response?.json?.opt("settings")

    @JvmStatic
    fun x(response: AdResponse?): Any? = response?.json?.opt("zone")

    @JvmStatic
    fun y(response: AdResponse?): Any? = response?.json?.opt("format")
}
