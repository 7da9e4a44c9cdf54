// Stands in for MoEngage's push broadcast receiver (com.moengage.pushbase.internal.MoEPushReceiver):
// the auto-dismiss alarm names it, the push log messages its tag; the push module's receiver isn't in the app.
package com.moengage.pushbase.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class MoEPushReceiver : BroadcastReceiver() {
    val tag = "PushBase_8.3.0_MoEPushReceiver"

    override fun onReceive(context: Context, intent: Intent) {}
}
