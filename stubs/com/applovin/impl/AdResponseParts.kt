// Stands in for an AppLovin SDK internal (com.applovin.impl.y2): mappers that read parts of an ad
// response's JSON (json: the whole object; ad, settings, zone, format: its "ad", "settings", "zone" and "format"; y2's t, v, w, x, y).
package com.applovin.impl

object AdResponseParts {
    @JvmStatic
    fun json(response: AdResponse?): Any? = response?.json

    @JvmStatic
    fun ad(response: AdResponse?): Any? = response?.json?.opt("ad")

    @JvmStatic
    fun settings(response: AdResponse?): Any? = response?.json?.opt("settings")

    @JvmStatic
    fun zone(response: AdResponse?): Any? = response?.json?.opt("zone")

    @JvmStatic
    fun format(response: AdResponse?): Any? = response?.json?.opt("format")
}
