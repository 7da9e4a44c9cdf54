package utils

import android.app.NotificationManager
import android.content.Context

/** What the device allows the app. */
object DeviceUtils {
    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
}
