package startup

import android.content.Context
import android.os.Bundle
import app.control.SdkRegistry
import core.model.SdkInstance
import utils.Properties

/** The push module's tracking of a received notification (NOTIFICATION_RECEIVED_MOE). */
object AppStartupHelper {
    /** Tracks the notification of [payload] (its campaign id and push source) as received. */
    @JvmStatic
    fun trackNotificationReceived(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        val properties = Properties()
            .addAttribute("gcm_campaign_id", payload.getString("gcm_campaign_id"))
            .addAttribute("source", payload.getString("push_from"))
        SdkRegistry.getTaskScheduler(sdkInstance).trackEvent(context, "NOTIFICATION_RECEIVED_MOE", properties)
    }
}
