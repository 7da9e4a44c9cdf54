package notificationcompat

import android.app.Notification
import android.graphics.Bitmap

/**
 * A notification's expanded style: kind 0 is big text (title, text, summary), kind 1 big picture
 * (title, summary, picture).
 */
class NotificationStyle(private val kind: Int) {
    var bigContentTitle: CharSequence? = null
    var bigText: CharSequence? = null
    var summaryText: CharSequence? = null
    var summaryTextSet = false
    var bigPicture: Bitmap? = null

    fun toStyle(): Notification.Style = if (kind == 1) {
        Notification.BigPictureStyle().setBigContentTitle(bigContentTitle).bigPicture(bigPicture).also {
            if (summaryTextSet) it.setSummaryText(summaryText)
        }
    } else {
        Notification.BigTextStyle().setBigContentTitle(bigContentTitle).bigText(bigText).also {
            if (summaryTextSet) it.setSummaryText(summaryText)
        }
    }
}
