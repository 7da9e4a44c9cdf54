package notificationcompat

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap

/**
 * Builds a notification for a channel: its texts, icons, colour, style, action buttons, timeout,
 * content intent and alert-once flag, set as properties and handed to Android's builder in
 * [build]. [notification] carries the fields set on the notification itself (icon, delete intent,
 * time); they are copied onto the built one.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    @JvmField
    val notification = Notification()

    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var subText: CharSequence? = null
    var color: Int = 0
    var timeoutAfter: Long = 0L
    var contentIntent: PendingIntent? = null
    var onlyAlertOnce: Boolean = false

    /** The action buttons, in their order. */
    val actions = ArrayList<NotificationButton>()

    private var largeIcon: Bitmap? = null
    private var style: NotificationStyle? = null

    fun setLargeIcon(bitmap: Bitmap?): NotificationBuilder {
        largeIcon = bitmap
        return this
    }

    fun setStyle(style: NotificationStyle?): NotificationBuilder {
        this.style = style
        return this
    }

    fun build(): Notification {
        val builder = Notification.Builder(context, channelId)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setSubText(subText)
            .setContentIntent(contentIntent)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setDeleteIntent(notification.deleteIntent)
            .setWhen(notification.`when`)
            .setShowWhen(true)
            .setAutoCancel(true)
        if (notification.icon != 0) builder.setSmallIcon(notification.icon)
        if (color != 0) builder.setColor(color)
        if (timeoutAfter > 0) builder.setTimeoutAfter(timeoutAfter)
        largeIcon?.let { builder.setLargeIcon(it) }
        style?.let { builder.setStyle(it.toStyle()) }
        for (button in actions) {
            @Suppress("DEPRECATION")
            builder.addAction(Notification.Action.Builder(button.icon, button.title, button.intent).build())
        }
        return builder.build()
    }

    companion object {
        /** Texts longer than 5120 characters are cut there, as Android's compat builder does. */
        @JvmStatic
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
