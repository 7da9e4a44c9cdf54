package utils

import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** What the device allows the app. */
object DeviceUtils {
    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    /** The kind of device: TV, TABLET (smallest width 600dp or more) or MOBILE. */
    @JvmStatic
    fun getDeviceType(context: Context): String {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return when {
            uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> "TV"
            context.resources.configuration.smallestScreenWidthDp >= 600 -> "TABLET"
            else -> "MOBILE"
        }
    }
}
