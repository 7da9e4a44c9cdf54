package notificationcompat

import android.app.PendingIntent

/** A notification's action button: its icon resource (0: none), title and intent. */
class NotificationButton(val icon: Int, val title: CharSequence?, val intent: PendingIntent?)
