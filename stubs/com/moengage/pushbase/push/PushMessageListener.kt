// Stands in for MoEngage's push message listener (com.moengage.pushbase.push.PushMessageListener),
// which an app extends to customise its notifications; the default one changes nothing.
package com.moengage.pushbase.push

open class PushMessageListener
