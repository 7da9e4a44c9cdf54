// Stands in for MoEngage's push message listener (com.moengage.pushbase.push.PushMessageListener),
// which an app extends to customise its notifications; the default one changes nothing. `a` is the
// instance it belongs to: the app's default MoEngage instance.
package com.moengage.pushbase.push

import app.control.SdkInstanceManager
import core.model.SdkInstance

open class PushMessageListener {
    @JvmField
    val a: SdkInstance = checkNotNull(SdkInstanceManager.defaultInstance) { "MoEngage is not initialised" }
}
