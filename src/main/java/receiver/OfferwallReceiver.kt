package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The offerwall's broadcast receiver class named by OfferwallConfig.receiverClass; it takes no
 * action of its own.
 */
open class OfferwallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
