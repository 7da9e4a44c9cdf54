package pushactions

import android.content.Context
import android.os.Bundle
import app.control.SdkRegistry
import core.model.SdkInstance
import utils.Properties

/** The push module's reports on a campaign's notification. */
object PushActionHandler {
    /** Tracks the notification of [payload] as cleared: a newer campaign took its place. */
    @JvmStatic
    fun onCampaignReplaced(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        val properties = Properties()
            .addAttribute("gcm_campaign_id", payload.getString("gcm_campaign_id"))
            .addAttribute("replaced", true)
        SdkRegistry.getTaskScheduler(sdkInstance).trackEvent(context, "NOTIFICATION_CLEARED_MOE", properties)
    }
}
