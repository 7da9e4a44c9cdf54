// Stands in for AppsFlyer's logger (the AppsFlyer SDK is not served): c runs a deferred log action.
package com.appsflyer

object AFLogger {
    @JvmStatic
    fun c(action: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        (action as (Any?) -> Any?).invoke(null)
    }
}
