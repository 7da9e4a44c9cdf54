package co.vellezo.offerwall.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.tasks.TaskDispatcher

/**
 * Told of each app installed on the device; an install the user took part in for a CPI ad is
 * reported to the server (TaskDispatcher task 7) off the main thread.
 */
class InstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_PACKAGE_ADDED) return
        b = intent.data?.schemeSpecificPart
        Thread(TaskDispatcher(7, context.applicationContext, intent)).start()
    }

    companion object {
        /** The package this receiver was last told of. */
        @JvmField
        var b: String? = null
    }
}
