// Stands in for an AppLovin SDK internal (com.applovin.impl.k3_2): h (now of) maps an ad response to its
// JSON object.
package com.applovin.impl

object AdResponseJson {
    @JvmStatic
    fun of(response: AdResponse?): Any? = response?.json
}
