// Stands in for an AppLovin SDK internal (com.applovin.impl.k3_2): h maps an ad response to its
// JSON object.
package com.applovin.impl

object k3_2 {
    @JvmStatic
    fun h(response: AdResponse?): Any? = response?.json
}
