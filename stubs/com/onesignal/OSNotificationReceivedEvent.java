// Stand-in for OneSignal's OSNotificationReceivedEvent: a notification arriving while the app is
// in the foreground; complete(notification) shows it in the device's notification tray, complete
// with null drops it.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Unlike the real SDK, which shows the notification itself when complete comes too late, nothing
 * here shows it without a call to complete.
 */
public class OSNotificationReceivedEvent {

    private final Context context;
    private final OSNotification notification;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification shown) {
        if (shown == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("fcm_fallback_notification_channel", "Miscellaneous",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification posted = new Notification.Builder(context, "fcm_fallback_notification_channel")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(shown.getTitle())
                .setContentText(shown.getBody())
                .build();
        String id = shown.getNotificationId();
        manager.notify(id == null ? 0 : id.hashCode(), posted);
    }
}
