// Stands in for MoEngage's push worker service (com.moengage.pushbase.internal.MoEPushWorker); the
// push module's services are not part of this app, so only the tag its log lines carry is here.
package com.moengage.pushbase.internal

open class MoEPushWorker {
    val tag: String = "PushBase_8.3.0_MoEPushWorker"
}
